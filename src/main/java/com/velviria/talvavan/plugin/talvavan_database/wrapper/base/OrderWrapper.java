package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

/** One order bought for a contact: the service it grants. */
public class OrderWrapper {
    private String orderId;
    private String contactId;
    private String service;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getContactId() { return contactId; }
    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
}
