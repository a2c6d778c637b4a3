/*
 * Dialog base that fills the screen. Each constructor calls applyWindowStyle right after super, so
 * the window gets MATCH_PARENT width and height and the dialogWindowAnim animations. Subclasses
 * also get string and toast helpers, and a show that logs failures instead of throwing.
 */
package com.velviria.almanac.qifu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velviria.almanac.qifu.R;

import oms.mmc.util.AppConfig;

public class BaseDialog extends Dialog {
	public BaseDialog(Context context) {
		// The one-argument form uses the LingJiBasedialog style.
		super(context, R.style.LingJiBasedialog);
		applyWindowStyle();
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		applyWindowStyle();
	}

	/**
	 * 获取指定id的字符串
	 */
	protected String getFormattedString(int id, Object... params) {
		return getContext().getString(id, params);
	}

	protected String getStringRes(int id) {
		return getContext().getString(id);
	}

	public void applyWindowStyle() {
		// The attributes are read, changed and then written back. The new size only takes effect
		// through setAttributes below.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setAttributes(layoutParams);
	}

	protected void showToast(int resId) {
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}


	@Override
    public void show() {
		// Any exception from super.show is printed and logged under the LJMS tag, and the caller
		// sees no error. The message is logged only when it is non-null.
		try{
			super.show();
		}catch (Exception e){
			e.printStackTrace();
			if(e.getLocalizedMessage() != null)
		    	AppConfig.log("LJMS",e.getLocalizedMessage());
		}

	}
}
