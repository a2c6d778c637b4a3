package mmc.fortunetelling.pray.qifutai.util;

/** What a claim of the daily reward hears, one of: claimed now, claimed already today, failed. */
public interface RewardClaimCallback {
    void onSuccess();

    void onCompleted();

    void onFailure();
}
