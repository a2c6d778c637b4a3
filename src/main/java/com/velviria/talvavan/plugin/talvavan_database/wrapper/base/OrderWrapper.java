/*
 * Carries one order as plain fields with getters and setters, and is the element type of
 * ContactWrapper's orders list. Its fields and types are the same as OrderEntity's, so converting
 * between the two is a field-by-field copy.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

/** One order bought for a contact: the service it grants. */
public class OrderWrapper {
    private String orderId;
    /**
     * An id string only. Nothing here ties it to the ContactWrapper whose list holds this order.
     */
    private String contactId;
    private String service;
    private String title;
    private String content;
    private String extendInfo;
    /**
     * Both dates are longs that stay 0 until set, and their unit is not fixed here.
     */
    private long createDate;
    private long purchaseDate;
    private String appId;
    private String extra;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getContactId() { return contactId; }
    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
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
