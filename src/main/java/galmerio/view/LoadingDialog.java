/*
 * Wraps a Dialog holding a spinning loading circle. The constructor inflates the layout and
 * prepares an endless rotation animator. show starts the animation before showing the dialog, and
 * dismiss cancels it before dismissing. showDialog, showLoading, dismissDialog and dismissLoading
 * only forward to those two.
 */
package galmerio.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.velviria.almanac.qifu.R;

public class LoadingDialog {

    Dialog dialog;
    private ObjectAnimator rotationAnimator;

    public LoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lingji_loading_layout, null);
        dialog = new Dialog(context, R.style.LingJiWaitDialog);
        dialog.setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.loading_circle_iv);//等待进度圆形
        setupAnimation(imageView);

    }

    private void setupAnimation(ImageView imageView) {
        // The Rotation property drives the view's setRotation at one full turn every 1500 ms. The
        // identity interpolator keeps the speed constant across each turn, and the INFINITE repeat
        // keeps it turning until cancel.
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "Rotation", 0f, 360f).setDuration(1500);
        rotationAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void dismiss() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        dialog.dismiss();
    }

    public void show() {
        if (rotationAnimator != null) {
            rotationAnimator.start();
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /** Whether back closes the dialog. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** Whether a touch outside closes the dialog. */
    public void setTouchCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void showLoading() {
        show();
    }

    public void dismissLoading() {
        dismiss();
    }
}
