package galmerio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

/**
 * The lamps' explanation (說明): how to light a lamp, where lit lamps stand and how to write a wish on
 * one, with a button that closes it. The type picks the page (0: the lamp screen's); a window-wide
 * dialog, as the lamp screen sizes it.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context, int type, boolean showClose) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFF4E0);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.md_guide_title);
        title.setTextColor(0xFF4A2A0A);
        title.setTextSize(18);
        root.addView(title);
        TextView content = new TextView(context);
        content.setText(R.string.md_guide_content);
        content.setTextColor(0xFF4A2A0A);
        content.setPadding(0, pad, 0, pad);
        root.addView(content);
        if (showClose) {
            Button close = new Button(context);
            close.setText(R.string.md_guide_close);
            close.setOnClickListener(v -> dismiss());
            root.addView(close);
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
