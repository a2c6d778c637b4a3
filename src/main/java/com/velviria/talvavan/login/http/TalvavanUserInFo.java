/*
 * Holds the signed-in user's profile as Gson fills it from the account server's JSON. Fields
 * marked with @SerializedName take the server's snake_case keys, and the rest match keys spelled
 * like the field itself. Serializable lets the whole object be put into an Intent or Bundle.
 */
package com.velviria.talvavan.login.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user as the account server describes them: ids, name and avatar, contact, birth
 * data (birthday in seconds with its time zone), gender (1 male, 0 female, 2 unknown), marriage
 * and work codes, prayer score and VIP state.
 */
public class TalvavanUserInFo implements Serializable {
    /**
     * Gson reads the key user_id into this field. Without the annotation, a default Gson would
     * look for a key named userId and leave this null.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_center_id")
    private String userCenterId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("nick_name")
    private String nickName;
    private String avatar;
    private String phone;
    private String email;
    /**
     * When the payload has no gender key, or it is JSON null, Gson leaves this primitive at 0, the
     * same value as the female code.
     */
    private int gender;
    /**
     * This is a primitive long, so an absent key leaves 0 rather than null, and callers cannot
     * tell "not sent" from 0.
     */
    private long birthday;
    private int timezone;
    private int married;
    @SerializedName("work_status")
    private int workStatus;
    private int score;
    /**
     * A missing or null vip key leaves this false.
     */
    private boolean vip;
    /**
     * Gson takes this from vip_end_date. Like the other primitives, it stays 0 when the key is
     * absent.
     */
    @SerializedName("vip_end_date")
    private long vipEndDate;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserCenterId() { return userCenterId; }
    public void setUserCenterId(String userCenterId) { this.userCenterId = userCenterId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public int getTimezone() { return timezone; }
    public void setTimezone(int timezone) { this.timezone = timezone; }
    public int getMarried() { return married; }
    public void setMarried(int married) { this.married = married; }
    public int getWorkStatus() { return workStatus; }
    public void setWorkStatus(int workStatus) { this.workStatus = workStatus; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public long getVipEndDate() { return vipEndDate; }
    public void setVipEndDate(long vipEndDate) { this.vipEndDate = vipEndDate; }
}
