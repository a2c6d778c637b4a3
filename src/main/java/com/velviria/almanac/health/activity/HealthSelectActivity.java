/*
 * Shows the constitution types in a grid, lets the user select at most one, and returns the chosen
 * result when the save menu item is pressed. onCreate loads the list from the data helper into the
 * adapter. The view factory inflates each cell and styles it with drawable and color resources
 * looked up by name. Tapping a cell toggles mPosition and invalidates the grid so only that cell
 * shows its check image. submitTesting turns mPosition into a result, hands it to the launcher,
 * and finishes with RESULT_OK and the "ext_data" extra.
 */
package com.velviria.almanac.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.activity.AlcBaseAdActivity;
import com.velviria.almanac.health.R;
import com.velviria.almanac.health.bean.TestingContact;

import health.HealthDetailLauncher;
import adapter.CacheStore;
import adapter.ItemAdapter;
import data.TestingDataHelper;

import java.util.HashMap;
import java.util.List;

import oms.mmc.util.ViewUtils;

/**
 * 体质测试-体质选择页面
 */
@Route(path = "/health/act/selected")
public class HealthSelectActivity extends AlcBaseAdActivity {

    private GridView             mGridView   = null;
    private ItemAdapter<TestingContact> mAdapter    = null;
    private TestingDataHelper      mDataHelper = null;
    /**
     * Grid index of the selected cell, or -1 when nothing is selected; on -1, submitTesting does
     * nothing.
     */
    private int                    mPosition   = -1;
    private List<TestingContact>    mCorporeity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_select);

        mGridView = ViewUtils.findView(this, R.id.alc_health_add_type_gv);
        mAdapter = new ItemAdapter<>(getLayoutInflater(), new CorporeityViewFactory());
        mGridView.setAdapter(mAdapter);  // 将适配器填充到GridView
        mDataHelper = TestingDataHelper.getInstance(this);
        initType();
    }

    /**
     * 初始化体质数据
     */
    private void initType() {
        // The list order fixes the grid positions, and submitTesting converts that position rather
        // than the item's type field.
        mCorporeity = mDataHelper.getCorporeityList();
        mAdapter.setData(mCorporeity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alc_health_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.alc_menu_health_save) {
            submitTesting();
        }
        // The superclass still handles every item, including save.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交体质测试
     */
    private void submitTesting() {
        if (-1 != mPosition){  // 有选中体质类型
            // The grid index itself is passed to valueOf, so position 2 yields whatever result
            // valueOf maps 2 to.
            TestingContact.TestingResult  testingResult = TestingContact.TestingResult.valueOf(mPosition);  // 体质测试结果
            HealthDetailLauncher.applyResult(this,testingResult);
            Intent result = new Intent();
            result.putExtra("ext_data",testingResult);
            setResult(Activity.RESULT_OK,result);  // 返回测试结果
            finish();
        }
    }

    /**
     * 体质测试 item GridView
     */
    public class CorporeityViewFactory implements CacheStore<TestingContact> {

        private String[] corporeityNames = null;

        @Override
        public View onCreateView(LayoutInflater inflater, int position, TestingContact data) {
            // onUpdateView indexes this array, so it must be filled by an earlier onCreateView.
            corporeityNames = getResources().getStringArray(R.array.alc_zhongyi_corporeity_names);
            return inflater.inflate(R.layout.alc_layout_health_type_item, null);
        }

        @Override
        public void onReleaseView(View view, TestingContact data) {

        }

        @Override
        public void onUpdateView(View view, final int position, final TestingContact testingContact) {
            RelativeLayout relativeLayout = ViewUtils.findChild(view, R.id.alc_health_contact_rl);
            TextView textView = ViewUtils.findChild(view, R.id.alc_health_corporeity_name);
            ImageView imageView = ViewUtils.findChild(view, R.id.alc_health_corporeity_img);
            textView.setText(mDataHelper.getCorporeityName(testingContact.type));  // 名字
            // Only the cell whose position equals mPosition shows the check image; with -1, none
            // does.
            imageView.setVisibility(position == mPosition ? View.VISIBLE : View.GONE);  // 是否选中

            // 体质背景色
            String backgroundName = getPackageName() + ":drawable/alc_shape_corporeity_" + corporeityNames[testingContact.type] + "_bg";
            // getIdentifier takes the fully qualified name, so the type and package arguments are
            // null; it returns 0 when no resource matches.
            relativeLayout.setBackgroundResource(getResources().getIdentifier(backgroundName,null,null));
            // 体质文字颜色
            String color = getPackageName() + ":color/alc_health_corporeity_" + corporeityNames[testingContact.type] + "_color";
            int colorId = getResources().getIdentifier(color,null,null);
            // A color name with no matching resource gives id 0, and getColor then throws
            // Resources.NotFoundException.
            textView.setTextColor(getResources().getColor(colorId));

            // 点击事件
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected cell again clears it to -1, and tapping another cell
                    // moves the selection there; with mPosition 3, tapping 3 gives -1 and tapping
                    // 5 gives 5.
                    mPosition = (mPosition == position) ? -1 : position;
                    // Rebinds every visible cell so the previously selected cell hides its check
                    // image.
                    mAdapter.notifyDataSetInvalidated();
                    HashMap<String, String> param = new HashMap<>();
                    param.put("slect", "选择");
                    // Logged on every tap, whether it selects or deselects.
                    onEvent("health_testing", param);
                }
            });
        }
    }
}
