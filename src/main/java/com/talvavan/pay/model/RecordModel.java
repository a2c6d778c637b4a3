/*
 * Maps the pay server's JSON to fields with Gson, snake_case keys through SerializedName. Two
 * pairs are kept in step only by their setters: gender with male, and calendarType with solar.
 * Gson writes fields directly, so a parsed record takes male and solar from their own keys, or
 * false when those are missing, whatever gender and calendar_type hold. Serializable lets it ride
 * along inside PayParams to the pay screen.
 */
package com.talvavan.pay.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A birth record kept on the pay server ("user" for the account holder, "contact" for a profile):
 * name, gender, birthday as yyyyMMddHHmmss, calendar and time zone, the couple fields of a pair
 * reading, free attributes, and the services bought for it.
 */
public class RecordModel implements Serializable {
    private String id;
    @SerializedName("entity_name")
    private String entityName;
    private String name;
    @SerializedName("given_name")
    private String givenName;
    @SerializedName("family_name")
    private String familyName;
    private String gender;
    /**
     * Default false; setGender and setMale are the only code that keeps it matched to gender.
     */
    private boolean male;
    private boolean solar;
    @SerializedName("default_hour")
    private boolean defaultHour;
    @SerializedName("calendar_type")
    private String calendarType;
    /**
     * An int, so a record without timezone reads as 0.
     */
    private int timezone;
    /**
     * Stored as given; nothing here checks it against the yyyyMMddHHmmss form.
     */
    private String birthday;
    private String relation;
    @SerializedName("male_name")
    private String maleName;
    @SerializedName("female_name")
    private String femaleName;
    /**
     * The couple's unknown-hour flags stay as the server's text, unlike the boolean defaultHour;
     * nothing here converts them.
     */
    @SerializedName("male_default_hour")
    private String maleDefaultHour;
    @SerializedName("female_default_hour")
    private String femaleDefaultHour;
    @SerializedName("male_calendar_type")
    private String maleCalendarType;
    @SerializedName("female_calendar_type")
    private String femaleCalendarType;
    /**
     * Ints like timezone, so 0 when the key is absent.
     */
    @SerializedName("male_timezone")
    private int maleTimezone;
    @SerializedName("female_timezone")
    private int femaleTimezone;
    @SerializedName("male_birthday")
    private String maleBirthday;
    @SerializedName("female_birthday")
    private String femaleBirthday;
    /**
     * Held as a Gson JsonObject, so its keys are open and not checked here.
     */
    private JsonObject attributes;
    private ResultModel<ServiceModel> services;
    /** The app the record was made in. */
    @SerializedName("app_id")
    private String appId;

    public String getId() { return id; }
    /**
     * Null for a record the server has not yet created; RecordRequest.addRecord sets the returned
     * id here on the main thread.
     */
    public void setId(String id) { this.id = id; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGivenName() { return givenName; }
    public void setGivenName(String givenName) { this.givenName = givenName; }
    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }
    public String getGender() { return gender; }

    /** "male" or "female"; sets male with it. */
    public void setGender(String gender) {
        this.gender = gender;
        // Only the exact lowercase "male" sets the flag: setGender("Male") or setGender(null)
        // leaves male false while gender keeps the value given.
        this.male = "male".equals(gender);
    }

    /**
     * Both getters read the same field.
     */
    public boolean getMale() { return male; }
    public boolean isMale() { return male; }

    public void setMale(boolean male) {
        this.male = male;
        // Rewrites gender to exactly "male" or "female", so after setMale the two fields always
        // agree, e.g. setMale(false) on gender "Male" yields "female".
        this.gender = male ? "male" : "female";
    }

    public boolean getSolar() { return solar; }
    public boolean isSolar() { return solar; }
    /**
     * Changes solar alone, leaving calendarType as it was.
     */
    public void setSolar(boolean solar) { this.solar = solar; }
    /**
     * Same field as defaultHour(); Gson fills it from default_hour.
     */
    public boolean getDefaultHour() { return defaultHour; }

    /** True when the birth hour is unknown, so only the date counts. */
    public boolean defaultHour() { return defaultHour; }

    public void setDefaultHour(boolean defaultHour) { this.defaultHour = defaultHour; }

    /** From an attribute value: "1" or "true" mean the hour is unknown. */
    public void setDefaultHour(String value) {
        // The string constants go first so a null value gives false; "TRUE" also counts, but
        // "yes", "0" or "2" all give false.
        this.defaultHour = "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public String getCalendarType() { return calendarType; }

    /** "solar" or "lunar"; sets solar with it. */
    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
        // Anything but exactly "lunar" counts as solar, so setCalendarType(null) or
        // setCalendarType("Lunar") yields solar true.
        this.solar = !"lunar".equals(calendarType);
    }

    public int getTimezone() { return timezone; }
    public void setTimezone(int timezone) { this.timezone = timezone; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getRelation() { return relation; }
    public void setRelation(String relation) { this.relation = relation; }
    public String getMaleName() { return maleName; }
    public void setMaleName(String maleName) { this.maleName = maleName; }
    public String getFemaleName() { return femaleName; }
    public void setFemaleName(String femaleName) { this.femaleName = femaleName; }
    public String getMaleDefaultHour() { return maleDefaultHour; }
    public void setMaleDefaultHour(String maleDefaultHour) { this.maleDefaultHour = maleDefaultHour; }
    public String getFemaleDefaultHour() { return femaleDefaultHour; }
    public void setFemaleDefaultHour(String femaleDefaultHour) { this.femaleDefaultHour = femaleDefaultHour; }
    public String getMaleCalendarType() { return maleCalendarType; }
    public void setMaleCalendarType(String maleCalendarType) { this.maleCalendarType = maleCalendarType; }
    public String getFemaleCalendarType() { return femaleCalendarType; }
    public void setFemaleCalendarType(String femaleCalendarType) { this.femaleCalendarType = femaleCalendarType; }
    public int getMaleTimezone() { return maleTimezone; }
    public void setMaleTimezone(int maleTimezone) { this.maleTimezone = maleTimezone; }
    public int getFemaleTimezone() { return femaleTimezone; }
    public void setFemaleTimezone(int femaleTimezone) { this.femaleTimezone = femaleTimezone; }
    public String getMaleBirthday() { return maleBirthday; }
    public void setMaleBirthday(String maleBirthday) { this.maleBirthday = maleBirthday; }
    public String getFemaleBirthday() { return femaleBirthday; }
    public void setFemaleBirthday(String femaleBirthday) { this.femaleBirthday = femaleBirthday; }
    public JsonObject getAttributes() { return attributes; }
    public void setAttributes(JsonObject attributes) { this.attributes = attributes; }
    /**
     * Null when the JSON carries no services.
     */
    public ResultModel<ServiceModel> getServices() { return services; }
    public String getAppId() { return appId; }
    public void setServices(ResultModel<ServiceModel> services) { this.services = services; }
}
