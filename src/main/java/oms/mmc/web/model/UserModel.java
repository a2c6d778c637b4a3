package oms.mmc.web.model;

/** A person kept by the online (web) pay pages: who, and the online order bought for them. */
public class UserModel {
    private String name;
    private String onlineOrderId;

    public UserModel(String name, String onlineOrderId) {
        this.name = name;
        this.onlineOrderId = onlineOrderId;
    }

    public String getName() {
        return name;
    }

    public String getOnlineOrderId() {
        return onlineOrderId;
    }
}
