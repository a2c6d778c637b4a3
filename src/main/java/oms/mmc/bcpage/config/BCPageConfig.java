package oms.mmc.bcpage.config;

import android.app.Activity;

import ad.AdClickListener;
import kotlin.Unit;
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
}
