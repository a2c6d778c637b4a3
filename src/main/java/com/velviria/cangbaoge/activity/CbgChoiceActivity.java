/*
 * The treasure pavilion's catalogue page. onCreate sets up the horizontal kind tabs and a
 * three-column goods grid, then asks GoodsDataManager to refresh the goods and then the user's
 * goods. When both are done, onCatalogueRead fills the tabs, marks the first one and may open a
 * requested goods. A tab tap refills the grid from the same manager through showType. Two static
 * fields carry a post-purchase message into onResume, which shows it once and clears both.
 */
package com.velviria.cangbaoge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.model.CouponModel;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.GoodsTypeRvAdapter;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinType;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;
import oc.GoodsDataManager;
import pc.Navigator;

/**
 * The treasure pavilion's catalogue: the kinds of goods as tabs and the goods of the chosen kind; a goods opens
 * its page, "my treasures" the user's goods. Opened with a goods id (extra ext_data_8), it opens that goods'
 * page once the catalogue is read. Back from a purchase, it shows the coupon the purchase earned
 * (showDialogType 1) or the members' offer (2).
 */
public class CbgChoiceActivity extends CbgBaseActivity {
    /**
     * This field is static, so another screen can set it before this page resumes. 0 shows
     * nothing, and onResume resets it every time.
     */
    public static int showDialogType;
    public static CouponModel mCouponModel;

    /**
     * 0 means there is no goods to open. It is cleared after first use, so a later catalogue read
     * does not open the page again.
     */
    private int openGoodsId;
    private GoodsTypeRvAdapter typeAdapter;
    private final GoodsAdapter goodsAdapter = new GoodsAdapter();

    @Override
    public void initDatas() {
        // A missing extra gives 0, so no goods page is opened.
        openGoodsId = getIntent().getIntExtra("ext_data_8", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbg_choice_layout);
        findViewById(R.id.cbg_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.cbg_top_title)).setText(R.string.cbg_main_title);
        TextView mine = findViewById(R.id.cbg_top_right);
        mine.setText(R.string.cbg_main_my_treasure);
        mine.setOnClickListener(v -> startActivity(new Intent(this, CbgMyGoodsActivity.class)));

        RecyclerView types = findViewById(R.id.cbg_choice_type_rv);
        types.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        typeAdapter = new GoodsTypeRvAdapter(this, new ArrayList<>());
        typeAdapter.setOnItemClickListener((v, id, model) -> showType(model));
        types.setAdapter(typeAdapter);
        RecyclerView goods = findViewById(R.id.cbg_choice_goods_rv);
        goods.setLayoutManager(new GridLayoutManager(this, 3));
        goods.setAdapter(goodsAdapter);

        final GoodsDataManager data = GoodsDataManager.getInstance(this);
        // The refreshes run in sequence. The user's goods are read only after the goods list, and
        // the page is filled only when both have finished.
        data.refreshGoods(() -> data.refreshUserGoods(this::onCatalogueRead));
    }

    private void onCatalogueRead() {
        // The callback can arrive after the user has left the page, so a finishing page is not
        // touched.
        if (isFinishing()) return;
        List<ShengPinType> types = GoodsDataManager.getInstance(this).getGoodsTypes();
        // The empty view is shown only when the catalogue has no kinds at all.
        findViewById(R.id.cbg_choice_empty).setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
        typeAdapter.setData(types);
        typeAdapter.setSeleted(0);
        if (openGoodsId != 0) {
            ShengPinBaseInfo info = GoodsDataManager.getInstance(this).getGoodsInfo(openGoodsId);
            // The id is cleared before navigating. An id that is not in the catalogue opens
            // nothing.
            openGoodsId = 0;
            if (info != null) Navigator.openGoodsDetail(this, info);
        }
    }

    private void showType(ShengPinType type) {
        // The selected flag is cleared on every kind in the manager's list before the grid's list
        // is swapped.
        for (ShengPinType each : GoodsDataManager.getInstance(this).getGoodsTypes()) each.setSelected(false);
        // The grid's list is replaced with the chosen kind's goods and redrawn as a whole.
        goodsAdapter.goods = GoodsDataManager.getInstance(this).getGoods(type.getId());
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 1 needs a coupon so it can name it in the toast; type 2 shows the members' tip
        // dialog. Both fields are then reset, so each message appears only once.
        if (showDialogType == 1 && mCouponModel != null) {
            Toast.makeText(this, getString(R.string.cbg_coupon_received, mCouponModel.getName()), Toast.LENGTH_LONG).show();
        } else if (showDialogType == 2) {
            qc.DialogUtil.showTipDialog(this, getString(R.string.cbg_tip_vip_title), getString(R.string.cbg_tip_vip_text), "", "");
        }
        showDialogType = 0;
        mCouponModel = null;
    }

    /** The goods of the chosen kind: picture and name; a tap opens the goods' page. */
    private class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ShengPinBaseInfo> goods = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_goods_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ShengPinBaseInfo info = goods.get(position);
            ((TextView) holder.itemView.findViewById(R.id.cbg_goods_item_name)).setText(info.getGoods_name());
            ImageLoader.getInstance().display(CbgChoiceActivity.this, info.getGoods_thump_pic(),
                    (ImageView) holder.itemView.findViewById(R.id.cbg_goods_item_img), R.drawable.cbg_sp_detail_default);
            // The click listener is set again on each bind, so a recycled row opens the goods it
            // now shows.
            holder.itemView.setOnClickListener(v -> Navigator.openGoodsDetail(CbgChoiceActivity.this, info));
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }
}
