/*
 * Holds one order as the database plug-in keeps it, as plain fields with getters and setters and
 * no checks. Its fields and types are the same as OrderWrapper's, so converting between the two is
 * a field-by-field copy. contactId is a String, the same type as ContactEntity's id.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

/** An order as the database plug-in keeps it: for whom, what was bought (title, content, service and its extra), when, for which app. */
public class OrderEntity {
    private String orderId;
    private String contactId;
    private String title;
    private String content;
    /**
     * service and extendInfo are free strings, and nothing here gives them a format.
     */
    private String service;
    private String extendInfo;
    /**
     * createDate and purchaseDate are longs with no unit fixed here. Both stay 0 until set, so 0
     * cannot be told from "not set".
     */
    private long createDate;
    private long purchaseDate;
    private String appId;
    private String extra;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getContactId() { return contactId; }
    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public String getExtendInfo() { return extendInfo; }
    public void setExtendInfo(String extendInfo) { this.extendInfo = extendInfo; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public long getPurchaseDate() { return purchaseDate; }
    public void setPurchaseDate(long purchaseDate) { this.purchaseDate = purchaseDate; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
