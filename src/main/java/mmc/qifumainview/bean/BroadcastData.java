package mmc.qifumainview.bean;

/** One line of the prayer tab's marquee. */
public class BroadcastData {
    private String content;

    public String getContent() {
        return content;
    }
}
