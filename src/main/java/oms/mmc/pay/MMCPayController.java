package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pay SDK's types around one order: the service content an order buys, and the listeners
 * that hear how the payment ended.
 */
public final class MMCPayController {

    private MMCPayController() {}

    /** What an order buys, as the pay server stores it: a content format version and its JSON. */
    public static class ServiceContent implements Parcelable {
        private final int version;
        private final String content;

        public ServiceContent(int version, String content) {
            this.version = version;
            this.content = content;
        }

        protected ServiceContent(Parcel in) {
            version = in.readInt();
            content = in.readString();
        }

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ServiceContent> CREATOR = new Creator<ServiceContent>() {
            @Override
            public ServiceContent createFromParcel(Parcel in) {
                return new ServiceContent(in);
            }

            @Override
            public ServiceContent[] newArray(int size) {
                return new ServiceContent[size];
            }
        };
    }

    /** How a payment of an order ended, with the order, pay and product ids. */
    public interface OnPayResultListener {
        void onSuccess(String orderId, String payId, String productId, ServiceContent content);

        void onFailure(String orderId, String payId, String productId, ServiceContent content);

        void onCancel(String orderId, String payId, String productId, ServiceContent content);
    }

    /** How a payment started from a page ended, with the page path and the order number. */
    public interface PayResultListener {
        void onPaySuccessed(String path, String orderNumber, ServiceContent content);

        void onPayCancel(String path, String orderNumber, ServiceContent content);

        void onPayFailture(String path, String orderNumber, ServiceContent content);
    }
}
