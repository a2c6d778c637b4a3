/*
 * Defines what every full-screen ad must do: show itself, say whether it is ready, and reload when
 * invalid. The companion codes let a caller tell a still-loading ad (-1) from one never set up
 * (-2).
 */
package oms.mmc.gmad.adview.fullscreen

import oms.mmc.gmad.ad.view.base.BaseAdInfo

abstract class BaseFullScreenAd : BaseAdInfo() {

    /**
     * 展示全屏广告
     */
    abstract fun showFullScreenAd()

    /**
     * 广告当前是否可以展示
     *
     * @return 可以展示时返回 true
     */
     abstract fun canShowNow(): Boolean

    /**
     * 广告无效时，需要提供方法重新加载广告
     */
    abstract fun reRequestAd()

    override fun onDestroy() {
        // 子类管理
    }

    companion object {

        /**
         * 当前广告可用，但是仍然在加载中
         */
        const val ERROR_MSG_AD_STILL_LOADING = "ad is still loading, please wait"

        /**
         * 广告错误编码，当前广告可用，但是仍然在加载中
         */
        const val ERROR_CODE_AD_STILL_LOADING = -1;

        // 广告未初始化成功
        const val ERROR_MSG_AD_NOT_SET = "ad is not init yet"
        const val ERROR_CODE_AD_NOT_SET = -2;
    }
}
