package oms.mmc.bcpage.config;

import android.app.Activity;

import ad.AdClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import oms.mmc.repository.dto.model.AdClickModel;

/**
 * How a page of content blocks is set up: the page id that the content-block service serves it under, and what a tap
 * on a block or one of its items does. The tap listener is one listener, read under the names its callers use.
 */
public class BCPageConfig {
    /** Pages are asked of the service's sandbox host when set. */
    public static boolean isCsj = false;

    /** Opens what a tapped pop-up or block points at; set once by the app. */
    public static Function2<Activity, AdClickModel, Unit> onPageClickListener;

    private static float defaultElevation = 2f;
    private static BCPageConfig instance;

    private String positionId = "";
    private AdClickListener adClickListener;
    /** The user's access token sent with the page's request, read when the page loads. */
    private Function0<String> extraParamProvider;
    private Function0<String> userIdProvider = () -> "";
    /** An empty block before the page's first block when that one is of layout type 3. */
    private boolean showTopPlaceholder;
    /** A second page, asked of the service by app id, whose first block goes in at privacyLikeInsertIndex. */
    private Function0<Boolean> privacyLikeEnabled = () -> false;
    private String privacyLikeAppId = "";
    private int privacyLikePositionId;
    private Function0<Integer> privacyLikeInsertIndex = () -> 0;

    /** The shadow depth (dp) of each block's card, for every page. */
    public static void setDefaultElevation(float elevation) {
        defaultElevation = elevation;
    }

    public static float getDefaultElevation() {
        return defaultElevation;
    }

    /** The config shared by views that show blocks outside any page. */
    public static synchronized BCPageConfig getInstance() {
        if (instance == null) instance = new BCPageConfig();
        return instance;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /** The page id, under the name some callers set it by. */
    public void setPageId(String pageId) {
        setPositionId(pageId);
    }

    /** Outside release mode pages are asked of the service's sandbox host. */
    public void setReleaseMode(boolean release) {
        isCsj = !release;
    }

    /** The page module's debug switch; a page that is not in production (setProduction) is a debug one. */
    public static boolean isDebug = false;

    /** setReleaseMode under the name the Ziwei home sets it by. */
    public void setProduction(boolean production) {
        setReleaseMode(production);
    }

    /** The signed-in user's id for the page, read when the page asks for it. */
    public void setUserIdProvider(Function0<String> provider) {
        userIdProvider = provider;
    }

    public Function0<String> getUserIdProvider() {
        return userIdProvider;
    }

    public AdClickListener getAdClickListener() {
        return adClickListener;
    }

    public void setAdClickListener(AdClickListener listener) {
        adClickListener = listener;
    }

    public void setOnItemClickListener(AdClickListener listener) {
        adClickListener = listener;
    }

    public AdClickListener getOnItemClickListener() {
        return adClickListener;
    }

    public AdClickListener getAdItemClickListener() {
        return adClickListener;
    }

    public AdClickListener getAdClickHandler() {
        return adClickListener;
    }

    public AdClickListener getBlockClickListener() {
        return adClickListener;
    }

    public Function0<String> getExtraParamProvider() {
        return extraParamProvider;
    }

    public void setExtraParamProvider(Function0<String> provider) {
        extraParamProvider = provider;
    }

    public boolean getShowTopPlaceholder() {
        return showTopPlaceholder;
    }

    public void setShowTopPlaceholder(boolean show) {
        showTopPlaceholder = show;
    }

    public Function0<Boolean> getPrivacyLikeEnabled() {
        return privacyLikeEnabled;
    }

    public void setPrivacyLikeEnabled(Function0<Boolean> enabled) {
        privacyLikeEnabled = enabled;
    }

    public String getPrivacyLikeAppId() {
        return privacyLikeAppId;
    }

    public void setPrivacyLikeAppId(String appId) {
        privacyLikeAppId = appId;
    }

    public int getPrivacyLikePositionId() {
        return privacyLikePositionId;
    }

    public void setPrivacyLikePositionId(int positionId) {
        privacyLikePositionId = positionId;
    }

    public Function0<Integer> getPrivacyLikeInsertIndex() {
        return privacyLikeInsertIndex;
    }

    public void setPrivacyLikeInsertIndex(Function0<Integer> index) {
        privacyLikeInsertIndex = index;
    }
}
