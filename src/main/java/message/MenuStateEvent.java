package message;

/** Tells the notes' host which menu to show: the memo's add menu or not, the page group, and the subscribe menu ("SUBSCRIBER") or none. */
public class MenuStateEvent {
    public final boolean showBianQian;
    public final int group;
    public final String annalAble;

    public MenuStateEvent(boolean showBianQian, int group, String annalAble) {
        this.showBianQian = showBianQian;
        this.group = group;
        this.annalAble = annalAble;
    }
}
