/*
 * Builds a dialog with a package's image and name and one button per offered size. A tap on a
 * button hands that size's coin score and count to the listener from setOnSelectListener. The
 * dialog stays open after the tap.
 */
package gift;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.almanac.base.bean.qifu.TaoCanBean;
import com.velviria.almanac.qifu.R;

import java.util.List;

import imageloader.ImageDisplayLoader;

/** Picks the size a package is exchanged in for coins: one button per size (how many, for how many coins). */
public class GiftDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int score, int count);
    }

    /**
     * This is read when a button is tapped, so it can be set after the constructor. While it is
     * null, taps do nothing.
     */
    private OnSelectListener listener;

    public GiftDialog(Activity activity, String image, String name, List<TaoCanBean.ContentBean.InfoBean.PackagesNumsBean> sizes) {
        super(activity);
        setContentView(R.layout.qifu_gift_dialog);
        ImageDisplayLoader.getInstance().display(activity, image, (ImageView) findViewById(R.id.qifu_gift_icon), 0, null);
        ((TextView) findViewById(R.id.qifu_gift_name)).setText(name);
        LinearLayout list = findViewById(R.id.qifu_gift_sizes);
        for (final TaoCanBean.ContentBean.InfoBean.PackagesNumsBean size : sizes) {
            Button button = new Button(activity);
            // The label puts the count first, so nums 3 and score 50 show as "3 × 50福币".
            button.setText(size.getNums() + " × " + size.getScore() + "福币");
            button.setOnClickListener(v -> {
                // The score comes first here, the opposite of the label's order.
                if (listener != null) listener.onSelect(size.getScore(), size.getNums());
            });
            list.addView(button);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
