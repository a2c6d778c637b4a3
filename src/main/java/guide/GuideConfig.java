package guide;

import oms.mmc.fortunetelling.gmpay.almanac2.R;

/**
 * The first-run guide's settings (ViewPagerActivity): its page images (the app's guide pictures), the dots' pictures, and the ad page that may
 * follow the pages (off unless set, with the ad's data as JSON and its page background).
 */
public final class GuideConfig {
    private static final GuideConfig INSTANCE = new GuideConfig();

    private final int[] guideImages = {R.drawable.almanac_guide_01, R.drawable.almanac_guide_02, R.drawable.almanac_guide_03};
    private int[] hotRes;
    private boolean adEnabled;
    private boolean adShown;
    private String adJson;
    private int adBackgroundRes;

    private GuideConfig() {
    }

    public static GuideConfig getInstance() {
        return INSTANCE;
    }

    public int[] getGuideImages() {
        return guideImages;
    }

    /** The dots' pictures: 0 selected, 1 normal; null keeps the guide's own. */
    public int[] getHotRes() {
        return hotRes;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public String getAdJson() {
        return adJson;
    }

    public void setAdShown(boolean shown) {
        adShown = shown;
    }

    public int getAdBackgroundRes() {
        return adBackgroundRes;
    }
}
