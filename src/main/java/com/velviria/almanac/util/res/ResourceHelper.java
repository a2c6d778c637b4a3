/*
 * Reads app resources through the process-wide context from AppContext, so callers need no
 * Context; the id lookups are the exception and use the context passed in. getFormattedString,
 * getColor, getResourceIdentifier, getIntArray and getStringArray return a fallback ("", white, 0
 * or an empty array) when no Resources object comes back; the other getters call straight through.
 */
package com.velviria.almanac.util.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.device.AppContext;

/**
 * 获取黄历资源文件
 *
 */
public class ResourceHelper {

    public static String getFormattedString(int resId, Object... o) {
        Resources resources = getResources();
        if (resources == null) {
            return "";
        }

        // Substitutes the arguments into the resource text in the String.format style.
        return resources.getString(resId, o);
    }

    public static Resources getResources() {
        return AppContext.getInstance().getContext().getResources();
    }

	public static int getColor(int resId) {
		Resources resources = getResources();
		if (resources == null) {
			return Color.WHITE;
		}

		return resources.getColor(resId);
	}

	public static int getDimensionPixelSize(@DimenRes int resId) {
		return getResources().getDimensionPixelSize(resId);
	}

	public static Drawable getDrawable(@DrawableRes int res) {
		return getResources().getDrawable(res);
	}

	public static int getIdResId(Context context, String id_name) {
		return getResourceId(context, "id", id_name);
	}

	public static int getSolarDrawableId(Context context, int aId){
		// Builds the drawable name from the prefix alc_wdt_solar_ and the number, e.g. 3 →
		// "alc_wdt_solar_3", and resolves it in the caller's package.
		return getDrawableId(context, KEY_ALC_WDT_SOLAR + aId);
	}

	public static int getDrawableId(Context context, String wdt_name) {
		return getResourceId(context, "drawable", wdt_name);
	}

	public static int getResourceId(Context context, String drawable, String name) {
		// The second argument is the resource type, such as "id" or "drawable"; getIdentifier
		// returns 0 when no resource with that name and type exists.
		return context.getResources().getIdentifier(name, drawable, context.getPackageName());
	}

	public static int getResourceIdentifier(String name, String type, String pkg) {
		Resources resource = getResources();

		if (resource == null) {
			return 0;
		}

		return getResources().getIdentifier(name, type, pkg);
	}

	/**
	 * 获得对应Id的字符串
	 * @param id String Id
	 *  
	 */
	public static String getString(@StringRes int id) {
		return getResources().getString(id);
	}

	public static int[] getIntArray(@ArrayRes int aId) {
		Resources resources = getResources();
		if (resources == null) {
			// Returns an empty array rather than null, as getStringArray also does.
			return new int[0];
		}

		return resources.getIntArray(aId);
	}

	public static String[] getStringArray(@ArrayRes int aId) {
		Resources resources = getResources();
		if (resources == null) {
			return new String[0];
		}

		return resources.getStringArray(aId);
	}

	public static String getString(@StringRes int id, Object... o) {
		// Delegates to getFormattedString, so it has the same "" fallback.
		return getFormattedString(id, o);
	}

	public static float getDimension(@DimenRes int resId) {
		return getResources().getDimension(resId);
	}

	// region Field
	private static final String KEY_ALC_WDT_SOLAR= "alc_wdt_solar_";
	// endregion
}
