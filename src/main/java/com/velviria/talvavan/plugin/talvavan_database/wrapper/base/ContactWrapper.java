package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

import java.util.List;

/**
 * A contact (a person's birth record) as the pay database keeps it, with the orders bought for it.
 */
public class ContactWrapper {
    private String contactId;
    private String name;
    private String gender;
    private String birthday;
    private boolean isExample;
    private List<OrderWrapper> orders;

    public String getContactId() { return contactId; }
    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public boolean getIsExample() { return isExample; }
    public void setIsExample(boolean isExample) { this.isExample = isExample; }
    public List<OrderWrapper> getOrders() { return orders; }
    public void setOrders(List<OrderWrapper> orders) { this.orders = orders; }
}
