/*
 * Describes an ad through state queries such as loaded, expired, valid, showing and clicked, plus
 * a priority and retry count. It also declares a nested listener for the ad's lifecycle and for
 * load results that carry extra values.
 */
package ad.core;

public interface AdStatus {

    boolean isLoaded();

    boolean isExpired();

    /**
     * Every callback passes the reporting AdStatus first, so one listener can serve several ads;
     * the load variants differ only in the flag, codes, times or error they carry.
     */
    interface AdStatusListener {
        void onReady(AdStatus status);

        void onExpired(AdStatus status);

        void onLoaded(AdStatus status);

        void onPaused(AdStatus status);

        void onShown(AdStatus status);

        void onLoadedFlag(AdStatus status, boolean flag);

        void onLoadedWithCode(AdStatus status, int code);

        void onLoadedAt(AdStatus status, long code);

        void onLoadedBetween(AdStatus status, long code, long code2);

        void onLoadedWithError(AdStatus status, com.bykv.vk.openvk.qdl.qdl.qdl.lnr.a_2 error);

        void onLoadedWithTriple(AdStatus status, int code2, int code3, int code4);

        void onLoadedWithRange(AdStatus status, int code, int code2);

        void onShownAt(AdStatus status, int code);
    }

    boolean isEnabled();

    int getPriority();

    int getRetryCount();

    boolean isValid();

    boolean isShowing();

    boolean isClicked();
}
