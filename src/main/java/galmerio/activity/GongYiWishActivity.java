/*
 * Wish form for the charity lamp, opened with a "listId" extra and an optional "needDaoLiang"
 * flag. On start it fills a flipper with ten generated donor lines and loads the public activity's
 * donation count and amount from the server. The user enters a name, picks a birthday through a
 * lunar date popup that fills birthdayType and birthdayLong, and writes a wish; OK checks these
 * and save posts them under listId. When the server accepts, it broadcasts "qifumingdeng_update",
 * shows a result dialog with the amount, and the dialog's close button returns the created lamp to
 * the caller and finishes.
 */
package galmerio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import app.lamp.LampApi;
import app.promo.OnlineParams;
import app.promo.UmengHelper;
import app.util3.KvStore;

import share.ShareManager;

import com.google.gson.Gson;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dialog.BaseDialog;
import com.velviria.almanac.util.ImageLoadUtils;

import com.lzy.okgo.model.Response;

import sharedata.ShareImage;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import galmerio.LampManager;
import galmerio.model.MyLampModel;
import galmerio.view.LoadingDialog;

import oms.mmc.util.SafeClickListener;
import oms.mmc.widget.LunarDateTimeView;
import com.velviria.almanac.base.view.dailog.DatePickerView;
import oms.mmc.widget.LunarDateTimePopup;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

import com.lzy.okgo.callback.StringCallback;

public class GongYiWishActivity  extends AppCompatActivity {

    private EditText mEditTextWishName;
    private EditText mEditTextWishContent;
    private EditText mEditTextWishBirthday;
    private LunarDateTimePopup timePopupWindow;
    /**
     * Picker's date type as a string, sent as wish_islunar; "0" until a date is picked.
     */
    private String birthdayType = "0";
    /**
     * Birthday in whole seconds since the epoch, as a string; empty until the popup sets it, and
     * OK validates this value rather than the visible text.
     */
    private String birthdayLong = "";
    private String listId = "";
    private boolean isNeedDaoLiang = false;
    /**
     * Defaults to "99" and is replaced by the server's "amount"; showDialog renders it one
     * character per view.
     */
    private String amount="99";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfmd_wishgongyi_content);
        listId = getIntent().getStringExtra("listId");
        isNeedDaoLiang = getIntent().getBooleanExtra("needDaoLiang", false);
        if (TextUtils.isEmpty(listId)) {
            Toast.makeText(this, "listid为空", Toast.LENGTH_SHORT).show();
            // finish only schedules the close, so initView and getGongyi below still run for this
            // instance.
            finish();
        }
        initView();
        getGongyi();
    }

    private void getGongyi(){
        LampApi.loadPublicActivity(this, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object=new JSONObject(response.body());
                    // getString throws if "number" is missing, which skips the assignment of
                    // amount and leaves its previous value.
                    String number=object.getString("number");
                    amount=object.getString("amount");
                    TextView tv_times=(TextView)findViewById(R.id.tv_times);
                    // Shows the count in red and enlarged between the localized label and the
                    // trailing unit.
                    tv_times.setText(Html.fromHtml(getString(R.string.qfmd_gongyi_juanzengcishu)+"<font color='#ff0000'><big>"+number+"</big></font>次"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds one random two-byte GB2312 code and decodes it to a single character, or returns null
     * if the charset is unsupported. The first byte falls in 176..246 (176 plus nextInt(71),
     * 0..70) and the second in 161..254 (161 plus nextInt(94), 0..93); nextInt with a bound is
     * never negative, so Math.abs changes nothing.
     */
    private String getRandomChar() {
        String randomChar = null;
        int hightPos;
        int lowPos;
        Random random = new Random();
        hightPos = (176 + Math.abs(random.nextInt(71)));
        lowPos = (161 + Math.abs(random.nextInt(94)));
        byte[] b = new byte[2];
        // byteValue keeps the low eight bits, so 176 becomes -80 while its bit pattern 0xB0 is
        // what the decoder reads.
        b[0] = new Integer(hightPos).byteValue();
        b[1] = new Integer(lowPos).byteValue();
        try {
            randomChar = new String(b, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return randomChar;
    }

    private void initView() {
        mEditTextWishName = (EditText) findViewById(R.id.qfmdWishName);
        mEditTextWishBirthday = (EditText) findViewById(R.id.qfmdWishBirthday);
        mEditTextWishContent = (EditText) findViewById(R.id.qfmdWishContent);
        ViewFlipper viewFlipper=(ViewFlipper)findViewById(R.id.flipper);
        // Ten lines, each "**", one random character and a fixed phrase, give the flipper its
        // rotating content.
        for(int i=0;i<10;i++){
            View view=LayoutInflater.from(this).inflate(R.layout.qfmd_item_gongyi_title,null,false);
            TextView tv_content=view.findViewById(R.id.tv_content);
            tv_content.setText("**"+getRandomChar()+" 用爱心点亮福报灯");
            viewFlipper.addView(view);
        }
        findViewById(R.id.tv_detail).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The second argument is the fallback used when the online parameter is not set;
                // the resulting URL is passed to the host callback in the lamp id position.
                String url= OnlineParams.getInstance().getParamWithContext(GongYiWishActivity.this,"md_gongyi_url","https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage");
                LampManager.getInstance().getCallback().openLamp(GongYiWishActivity.this,url);
            }
        });
        mEditTextWishBirthday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditTextWishBirthday.clearFocus();
                mEditTextWishBirthday.setInputType(InputType.TYPE_NULL);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mEditTextWishBirthday.getWindowToken(), 0);
                }
                showDateDialog();
                return false;
            }
        });

        findViewById(R.id.qfmdWishOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order name, birthday, content; the first empty one shows its toast
                // and stops before save.
                if (TextUtils.isEmpty(mEditTextWishName.getText().toString())) {
                    Toast.makeText(GongYiWishActivity.this, R.string.md_shuru_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(birthdayLong)) {
                    Toast.makeText(GongYiWishActivity.this, R.string.md_shuru_birthday, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEditTextWishContent.getText().toString())) {
                    Toast.makeText(GongYiWishActivity.this, R.string.md_shuru_xinyuan, Toast.LENGTH_SHORT).show();
                    return;
                }
                save();
            }
        });
    }

    private void save() {
        Map<String, String> params = new HashMap<>();
        // The name field goes to wish_bless and wish_name is sent empty.
        params.put("wish_birthday", birthdayLong);
        params.put("wish_islunar", birthdayType);
        params.put("wish_bless", "" + mEditTextWishName.getText().toString());
        params.put("wish_content", "" + mEditTextWishContent.getText().toString());
        params.put("wish_name","");
        // Shown before the request and dismissed in onFinish, which OkGo calls after success or
        // error alike.
        LoadingDialog loadingDialog = new LoadingDialog(GongYiWishActivity.this);
        loadingDialog.show();
        LampApi.checkAppUpdate(GongYiWishActivity.this, listId, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    String status = object.getString("status");
                    // Anything but status "1", or content without a lamp id, leaves the screen as
                    // it is once the loading dialog closes.
                    if ("1".equals(status)) {
                        String content = object.getString("content");
                        MyLampModel m = new Gson().fromJson(content, MyLampModel.class);
                        if (m != null && m.getLamp_id() != null) {
                            Intent intent = new Intent();
                            intent.setAction("qifumingdeng_update");
                            if (isNeedDaoLiang) {
                                intent.putExtra("needDaoLiang", true);
                            }
                            // needComment is added when KvStore.isCommentRequired() returns false.
                            if (!KvStore.isCommentRequired()) {
                                intent.putExtra("needComment", true);
                            }
                            sendBroadcast(intent);
                            showDialog(m);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    private void showDateDialog() {
        // The popup is built once and reused on later touches.
        if (null == timePopupWindow) {
            timePopupWindow = new LunarDateTimePopup(this, 1990, new LunarDateTimeView.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerView view, int type, int year, int month, int day, int hour, String dateStr, boolean hasTime) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, so a picked May (5) is set as 4; minutes and
                    // seconds are zeroed. The millisecond field keeps its current-time value, but
                    // dividing getTimeInMillis by 1000 drops it, so the stored seconds are exact.
                    calendar.set(year, month - 1, day, hour, 0, 0);
                    mEditTextWishBirthday.setText(dateStr);
                    birthdayType = "" + type;
                    birthdayLong = "" + (calendar.getTimeInMillis() / 1000);
                    mEditTextWishBirthday.clearFocus();
                }
            });
        }
        View viewContent = getWindow().getDecorView();
        timePopupWindow.showAtLocation(viewContent, Gravity.BOTTOM, 0, 0);
    }
    private void showDialog(MyLampModel m){
        final BaseDialog dialog=new BaseDialog(this);
        View dialogView= LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_dialog,null,false);
        ImageView iv_head=(ImageView)dialogView.findViewById(R.id.iv_head);
        final ImageView closeView=(ImageView)dialogView.findViewById(R.id.iv_close);
        // The avatar is loaded only for a logged-in user with a non-empty avatar URL; otherwise
        // the layout's own image stays.
        if(UserManager.getInstance().isLogin()&&!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoadUtils.loadImageInto(UserManager.getInstance().getUserInfo().getAvatar(), iv_head, 0);
        }
        dialogView.findViewById(R.id.tv_share).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The close icon is hidden while the dialog view is captured so it is not drawn
                // into the shared image, then shown again.
                closeView.setVisibility(View.GONE);
                ShareManager.init(GongYiWishActivity.this);
                ShareImage datas=new ShareImage();
                datas.bitmap=createBitmap(dialogView);
                ShareManager.getInstance().share(GongYiWishActivity.this,datas,null);
                closeView.setVisibility(View.VISIBLE);
                UmengHelper.onEventWithLabel(GongYiWishActivity.this,"gongyideng_share1","支付后点击分享");
            }
        });

        // The dialog is not cancelable, so this button is how the user leaves; it returns m under
        // "data" with RESULT_OK and finishes.
        closeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("data",m );
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        LinearLayout lyNum=dialogView.findViewById(R.id.ly_num);
        lyNum.removeAllViews();
        // One view per character of amount; for "99" two views each show "9".
        char[]nums=amount.toCharArray();
        for(int i=0;i<nums.length;i++){
            View view = LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_num_item, null, false);
            final TextView tv_num = view.findViewById(R.id.tv_num);
            tv_num.setText(""+nums[i]);
            lyNum.addView(view);
        }
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }
    public static Bitmap createBitmap(View v){
        v.buildDrawingCache();
        return v.getDrawingCache();
    }
}
