/*
 * Binds rows that each show up to two lamp packs from a GroupLampList. The second slot is hidden
 * when its pack id is empty; otherwise it gets a name, a thumbnail and click listeners, and the
 * first slot is filled in either case. Every listener calls clickItem, which starts the group lamp
 * detail screen with the pack id, and then records the same stat event.
 */
package galmerio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.util.ImageLoadUtils;

import app.lamp.StatHelper;

import java.util.List;

import galmerio.activity.GroupLampDetailActivity;
import galmerio.model.GroupLampList;
import galmerio.model.GroupLampModel;

public class GroupAdapter extends BaseQuickAdapter<GroupLampList, BaseViewHolder> {

    /**
     * Activity used both as the Intent context and to start the detail screen.
     */
    private Activity activity;

    public GroupAdapter(Activity activity, @Nullable List<GroupLampList> data) {
        super(R.layout.qfmd_buy_lamp_item_group2, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupLampList groupLampList) {
        // Any exception during binding, such as a null group lamp, is swallowed by the empty catch
        // below. The row is then left partly bound with whatever was set before the failure.
        try {
            // An empty or null pack id marks a missing second lamp. setVisible(false) makes that
            // block INVISIBLE, so it keeps its space in the row.
            if (TextUtils.isEmpty(groupLampList.getGroupLamp2().getPack_id())) {
                helper.setVisible(R.id.vRlLamp2, false);
            } else {
                // Made visible again on every bind, because a recycled row may have hidden it.
                helper.setVisible(R.id.vRlLamp2, true);
                helper.setText(R.id.qfmdBuyLampName2, groupLampList.getGroupLamp2().getName());
                ImageLoadUtils.loadImageInto(groupLampList.getGroupLamp2().getLampThumbUrl(), (ImageView) helper.getView(R.id.qfmdBuyLampImage2), R.drawable.qifu_lamp_default);

                helper.getView(R.id.qfmdBuyLampCommit2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItem(groupLampList.getGroupLamp2());
                        StatHelper.recordEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click",groupLampList.getGroupLamp2().getName());
                    }
                });
                helper.getView(R.id.qfmdBuyLampImage2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickItem(groupLampList.getGroupLamp2());
                        StatHelper.recordEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click",groupLampList.getGroupLamp2().getName());
                    }
                });
            }
            // The first slot has no pack id check, so it is bound even when its id is empty.
            // clickItem then ignores the tap, but the stat event after it is still recorded.
            helper.setText(R.id.qfmdBuyLampName1, groupLampList.getGroupLamp1().getName());
            ImageLoadUtils.loadImageInto(groupLampList.getGroupLamp1().getLampThumbUrl(), (ImageView) helper.getView(R.id.qfmdBuyLampImage1), R.drawable.qifu_lamp_default);
            helper.getView(R.id.qfmdBuyLampCommit1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(groupLampList.getGroupLamp1());
                    StatHelper.recordEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click",groupLampList.getGroupLamp1().getName());
                }
            });
            helper.getView(R.id.qfmdBuyLampImage1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(groupLampList.getGroupLamp1());
                    StatHelper.recordEvent("明灯_首页_说明：qfmd_qingdengge_diandeng_click",groupLampList.getGroupLamp1().getName());
                }
            });
        } catch (Exception e) {
        }

    }

    private void clickItem(GroupLampModel groupLampModel) {
        // Starts GroupLampDetailActivity with the pack id under the extra key groupPackId, but
        // only when that id is non-empty.
        if (!TextUtils.isEmpty(groupLampModel.getPack_id())){
            activity.startActivity(new android.content.Intent(activity, GroupLampDetailActivity.class).putExtra("groupPackId", groupLampModel.getPack_id()));
        }
    }
}
