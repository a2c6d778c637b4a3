package mmc.fortunetelling.pray.qifutai.http;

import httperror.HttpError;

/** What a claim of the daily reward hears: the reply, or the error (a refused claim comes with the server's status as its code). */
public interface RewardCallback {
    void onSuccess(String data);

    void onError(HttpError error);
}
