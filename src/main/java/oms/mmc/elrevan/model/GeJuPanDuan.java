package oms.mmc.elrevan.model;

import java.util.ArrayList;
import java.util.List;

import analysis.GeJuFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;

/**
 * Finds a chart's patterns (格局) from where its stars stand around the life palace: in it, beside it (夹), or in its
 * three-sides-four-fronts (三方四正: itself, the opposite palace and the two palaces four apart). The ids are the
 * rows of GeJuFactory's table; the lucky ones (up to LU_MA) break when the life palace's score is low.
 */
public class GeJuPanDuan {
    public static final int ZI_FU_TONG_GONG = 0;
    public static final int ZI_FU_CHAO_YUAN = 1;
    public static final int JI_YUE_TONG_LIANG = 2;
    public static final int RI_YUE_BING_MING = 3;
    public static final int SHA_PO_LANG = 4;
    public static final int ZUO_YOU_JIA_MING = 5;
    public static final int CHANG_QU_JIA_MING = 6;
    public static final int KUI_YUE_GONG_MING = 7;
    public static final int LU_MA = 8;
    public static final int YANG_TUO_JIA_MING = 9;
    public static final int HUO_LING_JIA_MING = 10;
    public static final int MING_FENG_KONG = 11;
    public static final int MING_WU_ZHENG_YAO = 12;
    /** Below this life palace score (percent of help in help and harm) a lucky pattern is broken. */
    public static final float BROKEN_BELOW = 40f;

    private final MingPan mingPan;
    private final int ming;

    public GeJuPanDuan(MingPan mingPan) {
        this.mingPan = mingPan;
        this.ming = mingPan.getMingGongIndex();
    }

    /** The patterns the chart holds; result: the life palace's score (0-100), which decides whether lucky ones break. */
    public List<Integer> getGeJuIndex(float result) {
        List<Integer> found = new ArrayList<>();
        int[] sanFang = {ming, ming + 6, ming + 4, ming - 4};
        if (in(0, ming) && in(6, ming)) found.add(ZI_FU_TONG_GONG);
        else if (inAny(0, sanFang) && inAny(6, sanFang)) found.add(ZI_FU_CHAO_YUAN);
        if (inAny(1, sanFang) && inAny(7, sanFang) && inAny(4, sanFang) && inAny(11, sanFang)) found.add(JI_YUE_TONG_LIANG);
        if (bright(2) && bright(7) && inAny(2, sanFang) && inAny(7, sanFang)) found.add(RI_YUE_BING_MING);
        if (inAny(12, sanFang) && inAny(13, sanFang) && inAny(8, sanFang)) found.add(SHA_PO_LANG);
        if (beside(16, 17)) found.add(ZUO_YOU_JIA_MING);
        if (beside(18, 19)) found.add(CHANG_QU_JIA_MING);
        if (inAny(20, sanFang) && inAny(21, sanFang)) found.add(KUI_YUE_GONG_MING);
        if (inAny(14, sanFang) && (inAny(15, sanFang) || huaLuIn(sanFang))) found.add(LU_MA);
        if (beside(22, 23)) found.add(YANG_TUO_JIA_MING);
        if (beside(24, 25)) found.add(HUO_LING_JIA_MING);
        if (in(26, ming) || in(27, ming)) found.add(MING_FENG_KONG);
        if (!hasMainStar(ming)) found.add(MING_WU_ZHENG_YAO);
        if (result < BROKEN_BELOW) {
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i) <= LU_MA) found.set(i, found.get(i) + GeJuFactory.BROKEN);
            }
        }
        return found;
    }

    private boolean in(int starId, int palace) {
        for (Star star : mingPan.getGong(palace).getStars()) {
            if (star.getId() == starId) return true;
        }
        return false;
    }

    private boolean inAny(int starId, int[] palaces) {
        for (int palace : palaces) {
            if (in(starId, palace)) return true;
        }
        return false;
    }

    /** The two stars stand one on each side of the life palace. */
    private boolean beside(int a, int b) {
        return (in(a, ming - 1) && in(b, ming + 1)) || (in(a, ming + 1) && in(b, ming - 1));
    }

    /** The star stands bright: 庙 (0) or 旺 (1). */
    private boolean bright(int starId) {
        Star star = mingPan.getStar(starId);
        return star != null && (star.getBrightness() == 0 || star.getBrightness() == 1);
    }

    private boolean huaLuIn(int[] palaces) {
        for (int palace : palaces) {
            for (Star star : mingPan.getGong(palace).getStars()) {
                if (star.getHuaStar() != null && star.getHuaStar().getId() == 28) return true;
            }
        }
        return false;
    }

    private boolean hasMainStar(int palace) {
        GongData gong = mingPan.getGong(palace);
        for (Star star : gong.getStars()) {
            if (star.getId() < 14) return true;
        }
        return false;
    }
}
