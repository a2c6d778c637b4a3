package oms.mmc.fu.order;

/**
 * A charm order kept on the device: the order, its buyer (user, device, app), what it bought (pay code, product,
 * the service content's version and JSON), its pay status (1 paid) and when it was made and last changed.
 */
public class DaDeOrderData {
    public String orderId;
    public String userId;
    public String deviceId;
    public String appId;
    public String payCode;
    public String productId;
    public int version;
    public String content;
    public String module;
    public String userName;
    public int payStatus;
    public long createTime;
    public long updateTime;

    /** An order read back from the pay center's records: [payCode] bought under module [module]. */
    public DaDeOrderData(String orderId, String userId, String deviceId, String appId, String payCode, String content,
                         int version, String module, int payStatus, String productId, long createTime, long updateTime) {
        this.orderId = orderId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.appId = appId;
        this.payCode = payCode;
        this.content = content;
        this.version = version;
        this.module = module;
        this.payStatus = payStatus;
        this.productId = productId;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /** An order the pay screen just ended, of [userName] and account [userId]. */
    public DaDeOrderData(String orderId, String deviceId, String payCode, String appId, String productId, int version,
                         String content, String userName, int payStatus, String userId, long createTime, long updateTime) {
        this.orderId = orderId;
        this.deviceId = deviceId;
        this.payCode = payCode;
        this.appId = appId;
        this.productId = productId;
        this.version = version;
        this.content = content;
        this.userName = userName;
        this.payStatus = payStatus;
        this.userId = userId;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }
}
