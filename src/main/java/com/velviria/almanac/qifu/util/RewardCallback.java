/*
 * Outcomes of a reward claim: granted, already claimed, or failed.
 */
package com.velviria.almanac.qifu.util;

public interface RewardCallback {
    void onSuccess();
    void onAlreadyRewarded();
    void onFail();
}
