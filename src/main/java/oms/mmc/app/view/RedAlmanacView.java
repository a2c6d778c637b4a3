/*
 * Red, mode-1 variant of the almanac view, giving its layout and the drawables for numbers and
 * animals.
 */
package oms.mmc.app.view;

import android.content.Context;

import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.AppConfig;

public class RedAlmanacView extends BaseAlmanacView {

	public RedAlmanacView(Context context) {
		super(context);
	}

	@Override
	public int getInflateLayoutId() {
		return R.layout.almanac_red_layout;
	}

	@Override
	public int getMode() {
		// Mode 1 pairs with the red resources; GreenAlmanacView returns 0.
		return 1;
	}

	@Override
	public int getNumberDrawableResource(int number) {
		int resid = R.drawable.almanac_red_0;
		try {
			// getIdentifier returns 0 for an unknown name, so almanac_red_0 is kept only if the
			// lookup throws.
			resid = getResources().getIdentifier("almanac_red_" + number, "drawable", mContext.getPackageName());
		} catch (Exception e) {
			AppConfig.w("GreenAlmanacView", "没有找到资源文件!", e);
		}
		return resid;
	}

	@Override
	public int getAnimalDrawableResource(int animal) {
		int resid = R.drawable.almanac_animal_red_0;
		try {
			// Same name lookup with the almanac_animal_red_ prefix, such as almanac_animal_red_4
			// for animal 4.
			resid = getResources().getIdentifier("almanac_animal_red_" + animal, "drawable", mContext.getPackageName());
		} catch (Exception e) {
			AppConfig.w("GreenAlmanacView", "没有找到资源文件!", e);
		}
		return resid;
	}

}
