package mmc.fortunetelling.pray.qifutai.util;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.base.bean.qifu.UserGod;

import org.json.JSONObject;

import almanac.api.AlmanacApi;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;
import response.ApiResult;

/**
 * The set meals' two claims on the prayer server: a package held offered to a user god ({@link #claimUse}, answering
 * the coins and prize coins it gave) and packages bought with coins ({@link #claim}).
 */
public class RewardClaimer {

    public interface ClaimCallback<T> {
        void onSuccess(T result);

        void onError(T result);
    }

    private final WishApiClient client;

    private RewardClaimer(WishApiClient client) {
        this.client = client;
    }

    public static RewardClaimer of(WishApiClient client) {
        return new RewardClaimer(client);
    }

    /** Offers package {@code offerId} from the user's stock to {@code god}; the result is {score, prizescore}. */
    public void claimUse(String userId, UserGod god, int offerId, final ClaimCallback<int[]> callback) {
        client.sendSingle(String.valueOf(god.getGodid()), userId, String.valueOf(offerId), String.valueOf(god.getId()),
                true, String.valueOf(god.getWishid()), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiResult result = ResponseParser.parseResponse(response.body());
                        int[] scores = new int[2];
                        if (!result.isSuccess()) {
                            callback.onError(scores);
                            return;
                        }
                        try {
                            JSONObject data = new JSONObject(result.getData());
                            scores[0] = data.optInt("score", 0);
                            scores[1] = data.optInt("prizescore", 0);
                        } catch (Exception ignored) {
                            // a reply without coins gave none
                        }
                        callback.onSuccess(scores);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        callback.onError(new int[2]);
                    }
                });
    }

    /** Buys {@code count} of package {@code offerId} with the user's coins. */
    public void claim(String userId, int offerId, int count, final ClaimCallback<Object> callback) {
        AlmanacApi.INSTANCE.buyOffer(String.valueOf(count), String.valueOf(offerId), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ApiResult result = ResponseParser.parseResponse(response.body());
                if (result.isSuccess()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onError(response);
            }
        });
    }
}
