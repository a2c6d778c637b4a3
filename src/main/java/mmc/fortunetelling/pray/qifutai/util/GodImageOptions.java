package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.qifu.R;

/** The prayer table's first-run guide: each page's picture and text, and the page dots (selected, other). */
public final class GodImageOptions {

    public static final int[] firstImages = {
            R.drawable.qifutai_guide_invite, R.drawable.qifutai_guide_offer, R.drawable.qifutai_guide_wish
    };

    public static final Integer[] texts = {
            R.string.qifutai_guide_invite, R.string.qifutai_guide_offer, R.string.qifutai_guide_wish
    };

    public static final int[] pointBgs = {R.drawable.guide_point_sel, R.drawable.guide_point_nor};

    private GodImageOptions() {
    }
}
