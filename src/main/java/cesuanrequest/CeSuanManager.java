/*
 * Fetches one place's content blocks from the ad repository and turns every block's entries into
 * reading entries for a listener. Requests read the cache first, with a separate cache key per
 * place, so the server is asked only while that place has no cached answer.
 */
package cesuanrequest;

import android.content.Context;

import app.ad.AdRepository;

import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import cesuan.talvavan.com.lib.model.CeSuanEntity;
import cesuancallback.CeSuanListener;
import kotlin.Unit;
import oms.mmc.bcpage.config.BCPageConfig;
import oms.mmc.repository.dto.model.AdBlockModel;
import oms.mmc.repository.dto.model.AdContentModel;

/**
 * The readings listed at a place (its content-block page, e.g. "qifu-tab"), from the content-block service, kept in the
 * request cache under "CESUAN_CACHE_KEY" and the place until that is dropped.
 */
public class CeSuanManager {
    private static final CeSuanManager INSTANCE = new CeSuanManager();

    public static CeSuanManager getInstance() {
        return INSTANCE;
    }

    public void requestList(Context context, String location, final CeSuanListener listener) {
        AdRepository.INSTANCE.requestAd(BCPageConfig.isCsj, location, null, true, CacheMode.IF_NONE_CACHE_REQUEST, "CESUAN_CACHE_KEY" + location, data -> {
            // A missing reply or a missing block list counts as a failure. Blocks without entries
            // are skipped, so the listener can still succeed with an empty list.
            if (data == null || data.getData() == null) {
                listener.onFail("no readings");
                return Unit.INSTANCE;
            }
            List<CeSuanEntity> list = new ArrayList<>();
            for (AdBlockModel block : data.getData()) {
                if (block.getAdList() == null) continue;
                for (AdContentModel item : block.getAdList()) list.add(new CeSuanEntity(item.getTitle(), item.getImg()));
            }
            listener.onSuccess(list);
            // The repository's callback is a Kotlin function, so this Java lambda must return
            // Unit.
            return Unit.INSTANCE;
        });
    }
}
