/*
 * Shows a full-screen popup listing strings, with a check icon on the selected one. show() marks
 * the selected position and animates the list in. Tapping a row reports its position to the
 * listener and then dismisses, and tapping the root view around the list also dismisses.
 */
package wa;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velviria.almanac.settings.R;

public class SettingPopup implements AdapterView.OnItemClickListener {

    private OnSettingSelectListener listener;
    private PopupWindow popupWindow;
    private ItemAdapter adapter;
    private Animation showAnimation;
    private Animation hideAnimation;
    private ListView listView;

    public SettingPopup(Context context, String[] items, OnSettingSelectListener listener) {
        this.listener = listener;
        adapter = new ItemAdapter(context, items);
        View view = LayoutInflater.from(context).inflate(R.layout.alc_setting_popup_layout, null);
        // The root view fills the window, so taps that miss the list land here and close the
        // popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = view.findViewById(R.id.listview);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.oms_mmc_popup_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.oms_mmc_popup_out);

        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // The window is focusable and matches the parent in both directions, with a transparent
        // background drawable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void dismiss() {
        popupWindow.dismiss();
        listView.startAnimation(hideAnimation);
    }

    protected void notifyItemClick(int position) {
        if (listener != null) {
            listener.onClick(this, position);
        }
    }

    /**
     * Anchored to the bottom of the parent's window; a position matching no row leaves every icon
     * empty.
     */
    public void show(View parent, int position) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Changing the selection calls notifyDataSetChanged, so visible rows redraw their icons
        // before the list animates in.
        adapter.setSelected(position);
        listView.startAnimation(showAnimation);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The listener runs before dismiss, while the popup it receives is still showing.
        notifyItemClick(position);
        dismiss();
    }

    public interface OnSettingSelectListener {
        public void onClick(SettingPopup popup, int position);
    }

    class ItemAdapter extends BaseAdapter {

        final LayoutInflater inflater;
        final String[] items;
        /**
         * Starts at 0, so the first row is checked until show() passes another position.
         */
        int selected = 0;

        public ItemAdapter(Context context, String[] items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        public String getItem(int position) {
            return items[position];
        }

        public void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            View view;
            // Inflates a row and caches its views in a holder tag only when no recycled view is
            // offered; recycled rows reuse the tagged holder.
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                view = inflater.inflate(R.layout.alc_setting_list_item, null);
                itemViewHolder.label = view.findViewById(R.id.list_item_select_textview);
                itemViewHolder.icon = view.findViewById(R.id.list_item_select_imageview);
                view.setTag(itemViewHolder);
            } else {
                view = convertView;
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            itemViewHolder.label.setText(getItem(position));
            if (position == selected) {
                itemViewHolder.icon.setImageResource(R.drawable.almanac_selected);
            } else {
                // Clears the icon so a recycled row does not keep a previous selection's check.
                itemViewHolder.icon.setImageDrawable(null);
            }
            return view;
        }

    }

    /**
     * Per-row cache of the label and icon views, stored as the row's tag.
     */
    class ItemViewHolder {
        TextView label;
        ImageView icon;
    }

}
