package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.qifu.util.QifuHelper;

import java.util.List;

import kotlin.Unit;

/**
 * Loads the prayer table's data from the prayer server into its local tables (through QifuHelper): the god table,
 * the offering table, the user's altar and the user's offerings. The callback hears 1 when the server answered with a
 * list, 0 when it did not.
 */
public class DataLoader {

    /** Hears 1 when the server answered with a list, 0 when it did not: the loads' answer, or the altar's (load). */
    public interface DataLoadCallback {
        default void onResult(int result) {
        }

        default void onLoaded(int result) {
        }
    }

    private final Context context;
    private final DataLoadCallback callback;

    public DataLoader(DataLoadCallback callback) {
        this.context = AlmanacApplication.getContext();
        this.callback = callback;
    }

    private Unit answer(List<?> list) {
        callback.onResult(list != null ? 1 : 0);
        return Unit.INSTANCE;
    }

    public void loadBaseGods() {
        loadGods();
    }

    public void loadBaseGongPings() {
        loadGongPings();
    }

    public void loadGods() {
        QifuHelper.INSTANCE.fetchGods(context, (list, message) -> answer(list));
    }

    public void loadGongPings() {
        QifuHelper.INSTANCE.fetchGongPings(context, (list, message) -> answer(list));
    }

    /** The altar of the signed-in user (the prayer server reads the user from the request). */
    public void loadUserGods(String userId) {
        QifuHelper.INSTANCE.getUserGodList(context, (list, message) -> answer(list));
    }

    /** The altar of the signed-in user, for the set meals' page. */
    public void load(String userId) {
        QifuHelper.INSTANCE.getUserGodList(context, (list, message) -> {
            callback.onLoaded(list != null ? 1 : 0);
            return Unit.INSTANCE;
        });
    }

    public void loadUserGongPings(String userId) {
        QifuHelper.INSTANCE.getUserGongPingList(context, (list, message) -> answer(list));
    }
}
