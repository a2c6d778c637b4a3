package mmc.fortunetelling.pray.qifutai.util;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.base.bean.qifu.UserGod;

import org.json.JSONObject;

import almanac.api.AlmanacApi;
import almanac.api.ResponseParser;
import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.qifu.R;
import android.widget.Toast;
import httperror.HttpError;
import mmc.fortunetelling.pray.qifutai.http.GodHttpClient;
import mmc.fortunetelling.pray.qifutai.http.RewardCallback;
import response.ApiResult;

/**
 * Claims on the prayer server: the daily reward ({@link #claim(String, RewardClaimCallback)}), and the set meals' two:
 * a package held offered to a user god ({@link #claimUse}, answering the coins and prize coins it gave) and packages
 * bought with coins ({@link #claim(String, int, int, ClaimCallback)}).
 */
public class RewardClaimer {

    public interface ClaimCallback<T> {
        void onSuccess(T result);

        void onError(T result);
    }

    /** The server's answer to a second claim of the day's reward. */
    public static final int CLAIMED_ALREADY = 20008;

    private final GodHttpClient client;

    private RewardClaimer(GodHttpClient client) {
        this.client = client;
    }

    public static RewardClaimer of(GodHttpClient client) {
        return new RewardClaimer(client);
    }

    public static RewardClaimer create(GodHttpClient client) {
        return new RewardClaimer(client);
    }

    /**
     * Claims the day's reward of user {@code userId}: claimed, or claimed already today (both kept as claimed, so the
     * reward is not offered again today), or failed, when it stays to claim.
     */
    public void claim(String userId, final RewardClaimCallback callback) {
        client.getReward(userId, "1", new RewardCallback() {
            @Override
            public void onSuccess(String data) {
                toast(R.string.qifu_get_reward_success);
                RewardPrefs.markRewardClaimed(AlmanacApplication.getContext());
                callback.onSuccess();
            }

            @Override
            public void onError(HttpError error) {
                if (error.code == CLAIMED_ALREADY) {
                    toast(R.string.qifu_get_reward_one);
                    RewardPrefs.markRewardClaimed(AlmanacApplication.getContext());
                    callback.onCompleted();
                } else {
                    toast(R.string.qifu_gethongyun_fail);
                    callback.onFailure();
                }
            }
        });
    }

    private static void toast(int text) {
        Toast.makeText(AlmanacApplication.getContext(), text, Toast.LENGTH_SHORT).show();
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
