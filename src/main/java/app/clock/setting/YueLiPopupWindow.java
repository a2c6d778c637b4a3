package app.clock.setting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import model.OptionBean;

/**
 * A drop-down of options under the view that opened it, the current one checked; a pick goes to the listener with
 * that view, so one listener can serve several fields.
 */
public class YueLiPopupWindow extends PopupWindow {

    public interface OnPopItemClickListener {
        void onYueLiPopItemClick(View clickView, int position);
    }

    private final ListView list;
    private View anchor;

    public YueLiPopupWindow(Activity activity, List<OptionBean> items, OnPopItemClickListener listener) {
        super(activity);
        List<String> labels = new ArrayList<>();
        for (OptionBean item : items) labels.add(item.label);
        list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, labels));
        list.setBackgroundColor(Color.WHITE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onYueLiPopItemClick(anchor, position);
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** Opens under [anchor] with the option at [selected] checked. */
    public void show(View anchor, int selected) {
        this.anchor = anchor;
        list.setItemChecked(selected, true);
        showAsDropDown(anchor);
    }
}
