package oms.mmc.repository.dto.model;

import java.util.List;

import app.json.JsonHolder;

/**
 * A server-configured content block of a page: its items, its margins and the gap between items
 * (in dp), its layout, and extend, a JSON text of extra settings that binders parse once into json.
 */
public class AdBlockModel extends AdClickModel {
    private String title;
    private List<AdContentModel> adList;
    private int left;
    private int top;
    private int right;
    private int bottom;
    /** The block's size in dp, for a block drawn alone (the home's floating button). */
    private int width;
    private int height;
    private int blockVerticalMargin;
    private int blockHorizontalMargin;
    private int titleMargin;
    private int layoutType;
    private String extend;
    /** The block's tag, by which a page picks out a block it places itself ("title_right_icon" ...). */
    private String flag;
    private int sort;
    private boolean enableType = true;
    private transient JsonHolder json;
    /** What the page that placed the block hands its binder (the Ziwei home's person, month span, ad switch); not sent. */
    private transient Object ext;

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AdContentModel> getAdList() {
        return adList;
    }

    public void setAdList(List<AdContentModel> adList) {
        this.adList = adList;
    }

    /** The block's picture: that of its first content (the zodiac theme grid shows each animal's block by it). */
    public String getImg() {
        return adList == null || adList.isEmpty() ? null : adList.get(0).getImg();
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBottom() {
        return bottom;
    }

    public int getBlockVerticalMargin() {
        return blockVerticalMargin;
    }

    public int getBlockHorizontalMargin() {
        return blockHorizontalMargin;
    }

    /** The gap (dp) between a shown title and the block's items. */
    public int getTitleMargin() {
        return titleMargin;
    }

    public boolean showTitle() {
        return title != null && !title.isEmpty();
    }

    /** A block that points somewhere itself shows a "more" link by its title. */
    public boolean showTitleMoreMenu() {
        return getContent() != null && !getContent().isEmpty();
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getSort() {
        return sort;
    }

    /** False for a block that the page leaves out. */
    public boolean isEnableType() {
        return enableType;
    }

    public String getFlag() {
        return flag;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public JsonHolder getJson() {
        return json;
    }

    public void setJson(JsonHolder json) {
        this.json = json;
    }
}
