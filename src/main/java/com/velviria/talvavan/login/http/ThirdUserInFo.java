package com.velviria.talvavan.login.http;

import java.io.Serializable;

/**
 * A user as a third-party sign-in (platform 1 WeChat, 2 QQ, 3 Weibo, 4 Facebook, 5 Google) hands it
 * over, for the account server to log in or bind.
 */
public class ThirdUserInFo implements Serializable {
    private int platform;
    private String openId;
    private String nickName;
    private String email;

    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
