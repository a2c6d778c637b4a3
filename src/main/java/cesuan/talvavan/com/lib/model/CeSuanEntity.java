package cesuan.talvavan.com.lib.model;

/** One reading of the readings list: its title and picture. */
public class CeSuanEntity {
    private final String title;
    private final String imgUrl;

    public CeSuanEntity(String title, String imgUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
