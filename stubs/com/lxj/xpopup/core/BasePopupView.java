/*
 * Stand-in for XPopup (com.lxj.xpopup), which is not served: the base of every popup. It shows itself in a
 * full-screen translucent Dialog over a dim backdrop, builds its content on the first show (addInnerContent,
 * the size from getPopupWidth/getPopupHeight, then onCreate), and dismisses on a touch outside its content or
 * on back, as its PopupInfo allows (which may also hide the status and navigation bars), calling onDismiss,
 * the dismiss listener and dismissWith's action.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    /** The frame that holds the content; each kind of popup places it. */
    protected FrameLayout popupContainer;
    private Dialog dialog;
    private boolean created;
    private Runnable dismissListener;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (!Boolean.FALSE.equals(popupInfo.dismissOnTouchOutside)) dismiss();
        });
    }

    /** Adds the frame of the content at the given gravity and default size; it takes touches so they don't dismiss. */
    protected FrameLayout addContainer(int gravity, int width, int height) {
        popupContainer = new FrameLayout(getContext());
        popupContainer.setClickable(true);
        addView(popupContainer, new LayoutParams(width, height, gravity));
        return popupContainer;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Width of the content in px or a LayoutParams constant; 0 keeps the default of its kind. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Puts the layout of getImplLayoutId into the container. */
    protected void addInnerContent() {
        if (getImplLayoutId() != 0 && popupContainer != null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContainer, true);
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Places the container before each show; attached kinds follow their view. */
    protected void placeContainer() {
    }

    public boolean isShow() {
        return popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing;
    }

    public void showNow() {
        show();
    }

    public BasePopupView show() {
        if (isShow()) return this;
        popupStatus = PopupStatus.Showing;
        if (!created) {
            created = true;
            addInnerContent();
            if (popupContainer != null) {
                ViewGroup.LayoutParams lp = popupContainer.getLayoutParams();
                if (getPopupWidth() != 0) lp.width = getPopupWidth();
                if (getPopupHeight() != 0) lp.height = getPopupHeight();
            }
            onCreate();
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        placeContainer();
        applyBackdrop();
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(false);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && !Boolean.FALSE.equals(popupInfo.dismissOnBackPressed)) {
                dismiss();
            }
            return true;
        });
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (Boolean.FALSE.equals(popupInfo.hasStatusBar)) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Boolean.FALSE.equals(popupInfo.hasNavigationBar)) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        dialog.show();
        post(() -> {
            if (popupStatus != PopupStatus.Showing) return;
            popupStatus = PopupStatus.Show;
            applyBackdrop();
            onShow();
        });
        return this;
    }

    private void applyBackdrop() {
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? Color.TRANSPARENT : 0x7F000000);
    }

    public void dismiss() {
        if (!isShow()) return;
        popupStatus = PopupStatus.Dismissing;
        if (dialog != null) dialog.dismiss();
        dialog = null;
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        Runnable after = afterDismiss;
        afterDismiss = null;
        if (dismissListener != null) dismissListener.run();
        if (after != null) after.run();
    }

    /** Dismisses, then runs the action. */
    public void dismissWith(Runnable after) {
        afterDismiss = after;
        dismiss();
    }

    public void setOnDismissListener(Runnable listener) {
        dismissListener = listener;
    }
}
