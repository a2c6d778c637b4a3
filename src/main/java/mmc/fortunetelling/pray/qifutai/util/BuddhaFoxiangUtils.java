package mmc.fortunetelling.pray.qifutai.util;

import android.content.Context;

import com.velviria.almanac.qifu.util.ProductLinkUtil;

/** A god's statue (佛像) to bring home: its product in the shop ({@link ProductLinkUtil}). */
public final class BuddhaFoxiangUtils {
    private BuddhaFoxiangUtils() {
    }

    public static void openFoxiang(Context context, int godId) {
        ProductLinkUtil.openShopProduct(context, godId);
    }
}
