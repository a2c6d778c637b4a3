/* Stand-in for Huawei's in-app pay callback (see HuaweiPayManager): the end of a payment that failed. */
package huaweipay;

public interface HuaweiPayCallback {
    void onFail(String msg);
}
