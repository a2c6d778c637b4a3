/*
 * Shows one bundled offering package and runs its purchase. The package comes from the "data"
 * intent extra or, if that is absent, is picked from a fetched list. The buy button follows the
 * chain getOrder → buy → PayHelper → onActivityResult → notifyOrder → buySuccess. infoBean,
 * userInFo and listid are shared across these asynchronous steps. listid keeps a created but
 * unpaid order, so a repeated tap retries payment on that order instead of creating another one.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.bean.qifu.TaoCanBean;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.util.Collections;

import com.lzy.okgo.model.Response;
import errors.ErrorParser;
import stat.event.EventReporter;
import user.UserManager;
import mmc.fortunetelling.pray.qifutai.http.GodHttpClient;
import mmc.fortunetelling.pray.qifutai.util.LoadingDialog;
import mmc.qifumainview.view.BuySuccessDialog;
import imageloader.ImageDisplayLoader;
import oms.mmc.util.ContextUtil;
import oms.mmc.util.AppConfig;
import oms.mmc.util.SingleClickListener;

import org.json.JSONObject;

import pay.PayCallback;
import pay.PayHelper;

import callback.ResponseCallback;
import com.lzy.okgo.callback.StringCallback;

/**
 * 组合套餐页面
 */
public class NewYearXiangActivity extends BaseLingJiActivity {


    private TextView topTitleTv;
    private TalvavanUserInFo userInFo;
    private TaoCanBean.ContentBean infoBean;

    /**
     * Unique id of the server order made by getOrder. While it is non-empty, the buy button reuses
     * it; buySuccess resets it to "" once payment is confirmed.
     */
    private String listid;
    public static final int CODE = 1001;

    @Override
    protected void setupTopTitle(TextView topTitleTv) {
        super.setupTopTitle(topTitleTv);
        this.topTitleTv = topTitleTv;
    }

    /**
     * Closes the page directly rather than going through the base class back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_qifutai_new_year_xiang_activity);

        // May be null when the caller passes no package; getList then loads it from the server.
        infoBean = (TaoCanBean.ContentBean) getIntent().getSerializableExtra("data");
        userInFo = UserManager.getInstance().getUserInfo();
        // Orders need a user id, so the page closes without a logged-in user. The return stops the
        // rest of onCreate from running after finish().
        if (userInFo == null) {
            finish();
            return;
        }

        // Fetching is asynchronous: the view is filled again from getList's callback once the
        // package arrives.
        if (infoBean == null) {
            getList();
        } else {
            initView();
        }
        initView();
    }


    /**
     * Requests the user's package list and takes the first entry whose info id is 179. If no entry
     * matches, infoBean stays null and nothing is rendered from the response.
     */
    private void getList() {
        GodHttpClient.getInstance().getTaoCanList(userInFo.getUserId(), new ResponseCallback<TaoCanBean>() {
            @Override
            public void onSuccess(Response<TaoCanBean> response) {
                // The response can arrive after the page has closed, and touching its views or
                // showing a toast then would act on a dead activity.
                if (ContextUtil.isActivityFinished(getActivity())) {
                    return;
                }
                // Only status 1 with non-null content counts as success; any other case shows the
                // message extracted by ErrorParser.
                if (response.body().getStatus() == 1 && response.body().getContent() != null) {
                    for (TaoCanBean.ContentBean bean : response.body().getContent()) {
                        if (bean.getInfo().getId() == 179) {
                            infoBean = bean;
                            initView();
                            break;
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), ErrorParser.parse(response).getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<TaoCanBean> response) {
                Toast.makeText(getActivity(), ErrorParser.parse(response).getMessage(), Toast.LENGTH_LONG).show();
            }

            // Cached responses go through the same path as network ones, so the page may render
            // once from cache and again from the fresh response.
            @Override
            public void onCacheSuccess(Response<TaoCanBean> response) {
                onSuccess(response);
            }
        });
    }

    /**
     * Creates a server order for the package's product id. The loading dialog is dismissed on both
     * the success and the error path. If the status is not 1 or the JSON cannot be parsed, only a
     * stack trace is printed and no payment starts.
     */
    private void getOrder() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        GodHttpClient.getInstance().createOrder(userInFo.getUserId(), infoBean.getInfo().getProducts().getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismissLoading();
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("status") == 1) {
                        // "content" holds a JSON string rather than an object, so it is parsed a
                        // second time to reach unique_id.
                        String string = object.getString("content");
                        JSONObject newYearTelling = new JSONObject(string);
                        listid = (newYearTelling.getString("unique_id"));
                        buy(listid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismissLoading();
                Toast.makeText(NewYearXiangActivity.this, "请求错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the pay request: the product is identified by its pay point, and the order id is
     * attached both as the "list_id" parameter and as the record id, tying the payment to the
     * server order. The outcome returns through onActivityResult, not through this method.
     */
    private void buy(String listId) {
        PayParams.Products products = new PayParams.Products();
        products.setId(infoBean.getInfo().getProducts().getPay_point());
        JsonObject object = new JsonObject();
        object.addProperty("list_id", listId);
        products.setParameters(object);

        RecordModel model = new RecordModel();
        model.setId(listId);

        PayParams payParams = PayParams.genPayParams(this,
                "10242",
                "qifu_daoju",
                "unique",
                model,
                Collections.singletonList(products));
        // The package name is used as the payment subject shown to the user.
        payParams.setSubject(infoBean.getInfo().getName());
        PayHelper.pay(this, payParams);
    }

    private void notifyOrder(String listId) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        GodHttpClient.getInstance().notifyOrder(listId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismissLoading();
                setResult(Activity.RESULT_OK);
                buySuccess();
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismissLoading();
                Toast.makeText(NewYearXiangActivity.this, "请求错误，请联系客服", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void buySuccess() {
        // Clearing the id makes the next tap on buy create a fresh order rather than reuse the
        // paid one.
        listid = "";

        final BuySuccessDialog dialog = new BuySuccessDialog(getActivity());

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.qifutai_new_year_xiang_success_dialog, null, false);
        ImageView icon = inflate.findViewById(R.id.qifutai_new_year_xiang_success_dialog_icon);
        TextView title = inflate.findViewById(R.id.qifutai_new_year_xiang_success_dialog_title_tv);
        TextView use = inflate.findViewById(R.id.qifutai_new_year_xiang_success_dialog_use_tv);


        ImageDisplayLoader.getInstance().loadImage(getActivity(), infoBean.getImage(), icon, 0);
        title.setText(infoBean.getInfo().getName() + "购买成功");

        // "Use" returns RESULT_OK with use=true and closes the page. The close icon only dismisses
        // the dialog and leaves the page open.
        use.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.putExtra("use", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        inflate.findViewById(R.id.iv_close).setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(inflate);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed to PayHelper, which decides whether it is a payment
        // result. Success confirms the order with the server; failure only shows a toast.
        PayHelper.handlePayResult(requestCode, resultCode, data, new PayCallback() {
            @Override
            public void onSuccess(@Nullable String orderId, @Nullable String message) {
                notifyOrder(orderId);

            }

            @Override
            public void onFail() {
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Fills the views from infoBean and wires the buy button. Rule content must have at least two
     * entries. Any missing field or index throws inside the try, which is logged, so views after
     * that point stay unfilled and the button gets no listener.
     */
    private void initView() {
        ImageView icon = findViewById(R.id.qifutai_new_year_xiang_icon_iv);
        TextView title = findViewById(R.id.qifutai_new_year_xiang_title_tv);
        TextView buy = findViewById(R.id.qifutai_new_year_xiang_buy_tv);
        TextView desTitle1 = findViewById(R.id.qifutai_new_year_xiang_des_title1_tv);
        TextView desTitle2 = findViewById(R.id.qifutai_new_year_xiang_des_title2_tv);
        TextView des1 = findViewById(R.id.qifutai_new_year_xiang_des_content1_tv);
        TextView des2 = findViewById(R.id.qifutai_new_year_xiang_des_content2_tv);

        try {
            topTitleTv.setText(infoBean.getInfo().getName());
            ImageDisplayLoader.getInstance().loadImage(this, infoBean.getImage(), icon, 0);
            title.setText(infoBean.getInfo().getName());
            // For example, an amount of 18 shows "¥18马上请购".
            buy.setText("¥" + infoBean.getInfo().getProducts().getAmount() + "马上请购");
            desTitle1.setText(infoBean.getInfo().getRule_content().get(0).getTitle());
            desTitle2.setText(infoBean.getInfo().getRule_content().get(1).getTitle());
            des1.setText(infoBean.getInfo().getRule_content().get(0).getContent());
            des2.setText(infoBean.getInfo().getRule_content().get(1).getContent());
            buy.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // The click event is reported before either ordering path runs.
                    EventReporter.onEvent(getActivity(), "V1014_xinnianxiangpage_bug_click");
                    if (TextUtils.isEmpty(listid))
                        getOrder();
                    else
                        buy(listid);
                }
            });
        } catch (Exception e) {
            AppConfig.error(e.toString());
        }
    }

}
