package oms.mmc.repository.dto.model;

import app.json.JsonHolder;

/**
 * One item of a server-configured content block: what it shows (title, image, size) and what a
 * tap opens (contentType names the kind of target, content the target itself).
 */
public class AdContentModel extends AdClickModel {
    private String title;
    private String img;
    private int width;
    private int height;
    private String extend;
    private transient JsonHolder json;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /** The item's extend text once parsed, kept for the next read. */
    public JsonHolder getJson() {
        return json;
    }

    public void setJson(JsonHolder json) {
        this.json = json;
    }
}
