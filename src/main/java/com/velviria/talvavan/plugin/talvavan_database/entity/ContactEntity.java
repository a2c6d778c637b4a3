/*
 * Holds one contact as the database plug-in keeps it, as plain fields with getters and setters and
 * no checks or defaults beyond Java's own. Its fields and types are the same as ContactWrapper's,
 * minus the orders list, so converting between the two is a field-by-field copy.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

/** A person as the database plug-in keeps it: ids, name, gender, birth (its calendar, time, hour and zone), the app and extra data. */
public class ContactEntity {
    private String contactId;
    /**
     * The underscore stays in the accessor names, getContact_digest and setContact_digest. Any
     * code that maps fields by name must use that spelling.
     */
    private String contact_digest;
    private String name;
    /**
     * Gender is a String here, unlike the int gender of TalvavanUserInFo, so the numeric codes do
     * not carry over without conversion.
     */
    private String gender;
    private int calendarType;
    /**
     * Birth is held both as this string and as umixTime, and nothing here keeps the two in step.
     */
    private String birthday;
    /**
     * A primitive long that stays 0 until it is set.
     */
    private long umixTime;
    private int defaultHour;
    private int timeZone;
    /**
     * The accessors are getIsExample and setIsExample, not the isExample() form often used for
     * booleans.
     */
    private boolean isExample;
    private String appId;
    private String extra;

    public String getContactId() { return contactId; }
    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getContact_digest() { return contact_digest; }
    public void setContact_digest(String contact_digest) { this.contact_digest = contact_digest; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public int getCalendarType() { return calendarType; }
    public void setCalendarType(int calendarType) { this.calendarType = calendarType; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public long getUmixTime() { return umixTime; }
    public void setUmixTime(long umixTime) { this.umixTime = umixTime; }
    public int getDefaultHour() { return defaultHour; }
    public void setDefaultHour(int defaultHour) { this.defaultHour = defaultHour; }
    public int getTimeZone() { return timeZone; }
    public void setTimeZone(int timeZone) { this.timeZone = timeZone; }
    public boolean getIsExample() { return isExample; }
    public void setIsExample(boolean isExample) { this.isExample = isExample; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
