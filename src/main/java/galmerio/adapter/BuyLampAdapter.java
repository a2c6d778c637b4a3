/*
 * Binds a grid row of up to three purchasable lamps, where each adapter item is a list whose first
 * three entries fill slots 1 to 3 of one layout. convert sets the name, image and tag icon for
 * each slot and wires the commit button and image through setButtonClick. It then hides any slot
 * whose lamp has no lamp_id. A click on a slot with an id records a stat event and opens the lamp
 * detail screen, using the activity kept from the constructor. setMaskStatus maps a lamp's flag or
 * id to the text, colors and visibility of a badge TextView.
 */
package galmerio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.util.ImageLoadUtils;

import app.lamp.StatHelper;

import java.util.List;

import galmerio.activity.SuperLampDetailActivity;
import galmerio.model.LampModel;

/**
 * 购买灯
 */
public class BuyLampAdapter extends BaseQuickAdapter<List<LampModel>, BaseViewHolder> {

    /**
     * Host activity, used as the context when a click launches the lamp detail screen.
     */
    private Activity activity;

    public BuyLampAdapter(Activity activity, @Nullable List<List<LampModel>> data) {
        // Every row inflates the same three-slot layout.
        super(R.layout.qfmd_buy_lamp_item_new, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, List<LampModel> item) {

        // Guard for an empty data list, so the lookup by position below cannot index into nothing.
        if (getData().size() == 0) {
            return;
        }
        // Reads the row from getData() by layout position instead of using the item parameter, so
        // the position must line up with the data index.
        List<LampModel> models = getData().get(helper.getLayoutPosition());
        if (models == null) {
            return;
        }
        // Each row list must hold at least three entries, or this throws
        // IndexOutOfBoundsException. Empty slots are expected as entries with a null lamp_id,
        // which are handled at the end of convert.
        final LampModel lampModel1 = models.get(0);
        final LampModel lampModel2 = models.get(1);
        final LampModel lampModel3 = models.get(2);
        helper.setText(R.id.qfmdBuyLampName1, lampModel1.getName());
        helper.setText(R.id.qfmdBuyLampName2, lampModel2.getName());
        helper.setText(R.id.qfmdBuyLampName3, lampModel3.getName());

        //加载图片
        ImageLoadUtils.loadImageInto(lampModel1.getImage(), (ImageView) helper.getView(R.id.qfmdBuyLampImage1), R.drawable.qifu_lamp_default);
        ImageLoadUtils.loadImageInto(lampModel2.getImage(), (ImageView) helper.getView(R.id.qfmdBuyLampImage2), R.drawable.qifu_lamp_default);
        ImageLoadUtils.loadImageInto(lampModel3.getImage(), (ImageView) helper.getView(R.id.qfmdBuyLampImage3), R.drawable.qifu_lamp_default);


        // Tag icons pass 0 as the placeholder instead of the default lamp drawable used for the
        // main images.
        ImageLoadUtils.loadImageInto(lampModel1.getFlag_icon(),(ImageView) helper.getView(R.id.vIvLampTag1),0);
        ImageLoadUtils.loadImageInto(lampModel2.getFlag_icon(),(ImageView) helper.getView(R.id.vIvLampTag2),0);
        ImageLoadUtils.loadImageInto(lampModel3.getFlag_icon(),(ImageView) helper.getView(R.id.vIvLampTag3),0);

        //点灯按钮
        setButtonClick(helper.getView(R.id.qfmdBuyLampCommit1), lampModel1);
        // The commit button and the lamp image of a slot get the same listener, so tapping either
        // one opens the same lamp.
        setButtonClick(helper.getView(R.id.qfmdBuyLampCommit2), lampModel2);
        setButtonClick(helper.getView(R.id.qfmdBuyLampCommit3), lampModel3);

        //点灯图标
        setButtonClick(helper.getView(R.id.qfmdBuyLampImage1), lampModel1);
        setButtonClick(helper.getView(R.id.qfmdBuyLampImage2), lampModel2);
        setButtonClick(helper.getView(R.id.qfmdBuyLampImage3), lampModel3);

        //第一个灯
        if (lampModel1.getLamp_id() == null) {
            // A null lamp_id marks a filler slot. Its views become INVISIBLE rather than GONE, so
            // they still take up their space and the other slots keep their positions in the row.
            helper.getView(R.id.qfmdBuyLampCommit1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampImage1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampName1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampMask1).setVisibility(View.INVISIBLE);
        } else {
            // Views are set back to VISIBLE explicitly because row views are recycled and may
            // still be hidden from an earlier filler slot.
            helper.getView(R.id.qfmdBuyLampCommit1).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampImage1).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampName1).setVisibility(View.VISIBLE);
        }
        //第二个灯
        if (lampModel2.getLamp_id() == null) {
            helper.getView(R.id.qfmdBuyLampCommit2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampImage2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampName2).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampMask2).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.qfmdBuyLampCommit2).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampImage2).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampName2).setVisibility(View.VISIBLE);
        }
        //第三个灯
        if (lampModel3.getLamp_id() == null) {
            helper.getView(R.id.qfmdBuyLampCommit3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampImage3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampName3).setVisibility(View.INVISIBLE);
            helper.getView(R.id.qfmdBuyLampMask3).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.qfmdBuyLampCommit3).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampImage3).setVisibility(View.VISIBLE);
            helper.getView(R.id.qfmdBuyLampName3).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点灯按钮
     */
    private void setButtonClick(View view, final LampModel lampModel) {
        // The listener captures the lamp of this bind, and each convert call replaces it with a
        // new one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filler slots with a null lamp_id can still receive clicks, but they do nothing,
                // matching their hidden views.
                if (lampModel.getLamp_id() != null) {
                    StatHelper.recordEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click", lampModel.getName());
                    // Opens the detail screen with only the lamp id and null for the other two
                    // arguments, unlike MyLampAdapter, which also passes list and user ids.
                    SuperLampDetailActivity.Companion.launch(activity, lampModel.getLamp_id(), null, null);
                }
            }
        });
    }

    /**
     * Any nonzero flag shows the badge with one fixed background and text color pair, and flags 1
     * to 4 each pick their own string resource. Any other nonzero flag hides the badge again with
     * GONE. With flag 0, only lamp id "22" gets a badge, with a different color pair and a fixed
     * label, and everything else is hidden. Example: flag 3 shows the third mask string, while
     * flag 7 ends GONE even though its colors were already set.
     */
    private void setMaskStatus(LampModel mLampModel, TextView mTextView) {
        if (mLampModel.getFlag() != 0) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setBackgroundColor(Color.parseColor("#c82e1f"));
            mTextView.setTextColor(Color.parseColor("#ffffff"));
            if (mLampModel.getFlag() == 1) {
                mTextView.setText(R.string.qfmd_buy_lamp_item_mask1);
            } else if (mLampModel.getFlag() == 2) {
                mTextView.setText(R.string.qfmd_buy_lamp_item_mask2);
            } else if (mLampModel.getFlag() == 3) {
                mTextView.setText(R.string.qfmd_buy_lamp_item_mask3);
            } else if (mLampModel.getFlag() == 4) {
                mTextView.setText(R.string.qfmd_buy_lamp_item_mask4);
            } else {
                mTextView.setVisibility(View.GONE);
            }
        } else if ("22".equals(mLampModel.getLamp_id())) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setBackgroundColor(Color.parseColor("#f8cf7e"));
            mTextView.setText("公益");
            mTextView.setTextColor(Color.parseColor("#333333"));
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

}
