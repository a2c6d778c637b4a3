package com.velviria.talvavan.login.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The tokens the account server hands out at sign-in: the access token for requests, the refresh
 * token that renews it, and when the access token expires (seconds since the epoch).
 */
public class TokenModel implements Serializable {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expired_at")
    private long expiredAt;

    public String getUserId() { return userId; }
    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public long getExpiredAt() { return expiredAt; }
}
