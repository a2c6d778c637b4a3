/*
 * Holds the same six notice fields as Notice plus five display strings: icon, img, text1, text2
 * and title. It is filled either by the eleven-argument constructor, whose parameters follow the
 * field order, or by the no-argument constructor and setters. Every field is a String or boxed
 * type and may be null. The class shares no type with Notice, so values must be copied field by
 * field between the two.
 */
package com.velviria.almanac.dao;

public class Window2 {

    private String action;
    private String actionContent;
    private String fireDate;
    private Integer fireDateWave;
    private String alertBody;
    private Boolean flag;
    private String icon;
    private String img;
    private String text1;
    private String text2;
    private String title;

    public Window2() {}

    public String getAction() {
        return this.action;
    }

    public String getActionContent() {
        return this.actionContent;
    }

    public String getAlertBody() {
        return this.alertBody;
    }

    public String getFireDate() {
        return this.fireDate;
    }

    /**
     * May return null; unboxing it into an int throws when the wave was never set.
     */
    public Integer getFireDateWave() {
        return this.fireDateWave;
    }

    public Boolean getFlag() {
        return this.flag;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getImg() {
        return this.img;
    }

    public String getText1() {
        return this.text1;
    }

    public String getText2() {
        return this.text2;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public void setAlertBody(String alertBody) {
        this.alertBody = alertBody;
    }

    public void setFireDate(String fireDate) {
        this.fireDate = fireDate;
    }

    public void setFireDateWave(Integer fireDateWave) {
        this.fireDateWave = fireDateWave;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    @Override
    public String toString() {
        // The output begins with the label Window, not the class name, so log searches should look
        // for that text. Each string field is single-quoted and null fields print as null.
        return "Window{" +
                "action='" + action + '\'' +
                ", actioncontent='" + actionContent + '\'' +
                ", firedate='" + fireDate + '\'' +
                ", firedatewave=" + fireDateWave +
                ", alertbody='" + alertBody + '\'' +
                ", flag=" + flag +
                ", icon='" + icon + '\'' +
                ", img='" + img + '\'' +
                ", text1='" + text1 + '\'' +
                ", text2='" + text2 + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parameter order is the same as the field declarations, and eleven positional arguments
     * of mostly String type are easy to swap; the compiler cannot catch a swap between two String
     * arguments.
     */
    public Window2(String action, String actionContent, String fireDate, Integer fireDateWave, String alertBody, Boolean flag, String icon, String img, String text1, String text2, String title) {
        this.action = action;
        this.actionContent = actionContent;
        this.fireDate = fireDate;
        this.fireDateWave = fireDateWave;
        this.alertBody = alertBody;
        this.flag = flag;
        this.icon = icon;
        this.img = img;
        this.text1 = text1;
        this.text2 = text2;
        this.title = title;
    }
}
