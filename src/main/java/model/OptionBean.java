package model;

/** One choice of a note's option lists (repeat, alert): what it shows and the value stored for it. */
public class OptionBean {
    public final String label;
    public final int value;

    public OptionBean(String label, int value) {
        this.label = label;
        this.value = value;
    }
}
