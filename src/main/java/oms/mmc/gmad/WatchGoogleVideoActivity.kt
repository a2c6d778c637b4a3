/*
 * Loads a Google rewarded ad as soon as the activity is created and shows it right after loading,
 * with a progress bar and tip text on screen while waiting. Callers build the launch Intent with
 * getIntent and pass the ad unit id. Once a reward is earned, the activity finishes with RESULT_OK
 * about half a second later. Closing the ad without a reward finishes it with no result set, which
 * gives the caller RESULT_CANCELED. If loading or showing fails, the screen stays open and shows
 * the failure message.
 */
package oms.mmc.gmad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class WatchGoogleVideoActivity : Activity() {

    companion object {
        const val KEY_VIDEO_UNIT_ID = "videoUnitId"
        const val KEY_IS_COMPLETE_REWARD = "isCompleteReward"

        fun getIntent(
            activity: Activity,
            videoUnitId: String,
            isCompleteReward: Boolean = true,
            isAutoClose:Boolean = false
        ): Intent {
            val intent = Intent(activity, WatchGoogleVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_UNIT_ID, videoUnitId)
            intent.putExtra(KEY_IS_COMPLETE_REWARD, isCompleteReward)
            intent.putExtra("isAutoClose", isAutoClose)
            return intent
        }
        fun getIntent(
            fragment :Fragment,
            videoUnitId: String,
            isCompleteReward: Boolean = true,
            isAutoClose:Boolean = false
        ): Intent {
            // The fragment must be attached, since its context is used to build the Intent's
            // component.
            val intent = Intent(fragment.context, WatchGoogleVideoActivity::class.java)
            intent.putExtra(KEY_VIDEO_UNIT_ID, videoUnitId)
            intent.putExtra(KEY_IS_COMPLETE_REWARD, isCompleteReward)
            intent.putExtra("isAutoClose", isAutoClose)
            return intent
        }
    }


    private var adUnitId = "ca-app-pub-3940256099942544/5224354917"
    var rewardedAd: RewardedAd? = null
    val handler = Handler()

    private val logTag = "WatchGoogleVideo"

    /**
     * Set by the reward callback. The dismiss callback checks it, so a rewarded session ends
     * through the delayed RESULT_OK path rather than an immediate finish with no result.
     */
    private var isRewardEarned = false

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gmlib_activity_watch_reward_video)
        if (intent.hasExtra(KEY_VIDEO_UNIT_ID)) {
            // The string template turns a null extra into the text "null", so the default id is
            // replaced whenever the key is present.
            adUnitId =  "${intent.getStringExtra(KEY_VIDEO_UNIT_ID)}"
        }

        val progressBar = findViewById<ProgressBar>(R.id.WatchVideo_progressBar)
        val tvLoadTip = findViewById<TextView>(R.id.WatchVideo_tvLoadTip)

        RewardedAd.load(
            this, adUnitId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    progressBar.visibility = View.GONE
                    tvLoadTip.text = resources.getString(R.string.video_load_fail)
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    progressBar.visibility = View.GONE
                    tvLoadTip.visibility = View.GONE
                    rewardedAd = ad
                    // The callback is attached before show, so dismissal, show failure and the
                    // start of display all reach this activity.
                    rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            if (!isRewardEarned) {
                                finish()
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            tvLoadTip.visibility = View.VISIBLE
                            tvLoadTip.text = resources.getString(R.string.video_load_fail)
                            rewardedAd = null
                        }

                        override fun onAdImpression() {

                        }

                        override fun onAdShowedFullScreenContent() {
                            // The reference is dropped once the ad is displayed, so it cannot be
                            // shown again from here.
                            rewardedAd = null
                        }

                    }
                    // The load callback can arrive after the user has left. Showing only while the
                    // activity is neither finishing nor destroyed keeps the ad from opening over a
                    // window that is going away.
                    if (rewardedAd != null && !isFinishing && !isDestroyed) {
                        rewardedAd?.show(this@WatchGoogleVideoActivity) { item ->
                            onUserEarnedReward(this@WatchGoogleVideoActivity,item)
                        }
                    }
                }
            }
        )


    }

    private fun onUserEarnedReward(activity: WatchGoogleVideoActivity,rewardItem: RewardItem) {
        activity.isRewardEarned = true
        // Finishing is put off by 500 ms through the handler. Meanwhile, isRewardEarned keeps the
        // dismiss callback from finishing first without a result.
        activity.handler.postDelayed({
            finishAfterDelay(activity) }, 500)
    }

    private fun finishAfterDelay(activity: WatchGoogleVideoActivity) {
        activity.finishWithResult()
    }
}
