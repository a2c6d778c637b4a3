/*
 * Plain holder for the six fields of a notice: text for the action, its content, fire date and
 * alert body, a boxed Integer wave and a boxed Boolean flag. It is filled through the all-fields
 * constructor or the no-argument constructor plus setters. All fields are boxed or String, so any
 * of them may be null, which a caller must handle before unboxing.
 */
package com.velviria.almanac.dao;

public class Notice {

    private String action;
    private String actionContent;
    private String fireDate;
    private Integer fireDateWave;
    private String alertBody;
    private Boolean flag;

    public Notice() {}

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
     * Returns the boxed value, and this may be null; assigning it to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    public Integer getFireDateWave() {
        return this.fireDateWave;
    }

    public Boolean getFlag() {
        return this.flag;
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

    @Override
    public String toString() {
        // Key names are printed in lower case, and null fields appear as the text null.
        return "Notice{" +
                "action='" + action + '\'' +
                ", actioncontent='" + actionContent + '\'' +
                ", firedate='" + fireDate + '\'' +
                ", firedatewave=" + fireDateWave +
                ", alertbody='" + alertBody + '\'' +
                ", flag=" + flag +
                '}';
    }

    public Notice(String action, String actionContent, String fireDate, Integer fireDateWave, String alertBody, Boolean flag) {
        this.action = action;
        this.actionContent = actionContent;
        this.fireDate = fireDate;
        this.fireDateWave = fireDateWave;
        this.alertBody = alertBody;
        this.flag = flag;
    }
}
