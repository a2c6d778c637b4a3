/*
 * Shows a ShengPin's wish name, birthday text and content in a full-width popup. The constructor
 * only keeps the activity and the copy; init inflates, fills and wires the views, and must run
 * before the window is shown.
 */
package uc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPin;

import pc.ShengPinNavigator;

/** The wish written on a copy: for whom, born when, and what; "change" opens the wish page. */
public class WishPopWindow extends PopupWindow {
    private final Activity activity;
    private final ShengPin shengPin;

    public WishPopWindow(Activity activity, ShengPin shengPin) {
        super(activity);
        this.activity = activity;
        this.shengPin = shengPin;
    }

    public void init() {
        View content = LayoutInflater.from(activity).inflate(R.layout.cbg_wish_window, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as back away from the page beneath it.
        setFocusable(true);
        ((TextView) content.findViewById(R.id.cbg_wish_name)).setText(shengPin.getWish_name());
        ((TextView) content.findViewById(R.id.cbg_wish_birthday)).setText(shengPin.getWish_birthday_str());
        ((TextView) content.findViewById(R.id.cbg_wish_content)).setText(shengPin.getWish_content());
        // Closes the popup first, then opens the wish page with the same ShengPin.
        content.findViewById(R.id.cbg_wish_edit).setOnClickListener(v -> {
            dismiss();
            ShengPinNavigator.openCreateWish(activity, shengPin);
        });
    }

    public void setAnimStyle(int style) {
        setAnimationStyle(style);
    }
}
