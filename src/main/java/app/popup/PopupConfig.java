/*
 * Holds popup styling values behind static getters, plus public static offsets and a touch point,
 * and a builder for XPopup views. PopupBuilder owns one PopupInfo: each chained setter writes into
 * it, and buildBottomList or applyPopupInfo hand that same object to the view. Every popup made by
 * one builder therefore holds the same PopupInfo, so setters need to be called before building.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.BottomListPopupView;

import listeners.Extras;
import listeners.SelectListener;

public class PopupConfig {
    private static int titleColor = Color.parseColor("#121212");
    private static int animationDuration = 300;
    private static int shadowColor = Color.parseColor("#55000000");
    private static int margin = 0;
    private static int maskColor = Color.parseColor("#B3000000");
    /**
     * These are public and mutable, so any caller can change them, and every reader sees the
     * latest value.
     */
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static PointF touchPoint = null;

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static int getMargin() {
        return margin;
    }

    public static int getTitleColor() {
        return titleColor;
    }

    public static int getMaskColor() {
        return maskColor;
    }

    public static int getShadowColor() {
        return shadowColor;
    }

    public static class PopupBuilder {
        private Context context;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        /**
         * Created once per builder and never replaced, so every build from this builder shares it.
         */
        private final PopupInfo popupInfo = new PopupInfo();

        public BottomListPopupView bottomListWithListener(CharSequence title, String[] options, SelectListener listener) {
            // Passes no icons and -1 as the checked position, and bottomListChecked then adds zero
            // x and y offsets.
            return bottomListChecked(title, options, null, -1, listener);
        }

        public BottomListPopupView bottomListChecked(CharSequence title, String[] options, int[] icons, int checkedPosition, SelectListener listener) {
            return buildBottomList(title, options, icons, checkedPosition, listener, 0, 0);
        }

        public BottomListPopupView buildBottomList(CharSequence title, String[] options, int[] icons, int checkedPosition, SelectListener listener, int xOffset, int yOffset) {
            final BottomListPopupView popupView = new BottomListPopupView(context, xOffset, yOffset)
                        .setStringData(title,options,icons)
                        .setCheckedPosition(checkedPosition)
                        .setOnSelectListener(listener);
                // The view's own PopupInfo is replaced by the builder's after the data,
                // checked-position and listener setters have run.
                popupView.popupInfo = popupInfo;
                return popupView;
        }

        public BasePopupView applyPopupInfo(BasePopupView base) {
            // Attaches the builder's settings to a popup created elsewhere and returns the same
            // instance for chaining.
            base.popupInfo = popupInfo;
            return base;
        }


        /**
         * Each setter below writes one field of the shared PopupInfo and returns the builder so
         * calls can be chained.
         */
        public PopupBuilder atView(View view) {
            popupInfo.atView = view;
            return this;
        }
        public PopupBuilder dismissOnTouchOutside(Boolean b) {
            popupInfo.dismissOnTouchOutside = b;
            return this;
        }
        public PopupBuilder dismissOnBackPressed(Boolean b) {
            popupInfo.dismissOnBackPressed = b;
            return this;
        }

        public PopupBuilder hasShadowBg(boolean b) {
            popupInfo.hasShadowBg = b;
            return this;
        }

        public PopupBuilder destroyOnDismiss(boolean b) {
            popupInfo.destroyOnDismiss = b;
            return this;
        }

        public PopupBuilder popupPosition(PopupPosition position) {
            popupInfo.popupPosition = position;
            return this;
        }

        public PopupBuilder setDismissListener(Extras listener) {
            return this;
        }
    }
}
