package mmc.qifumainview.bean;

/** One entry of a prayer tab module: its title and icon. */
public class PrayData {
    private String title;
    private String image_url;

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }
}
