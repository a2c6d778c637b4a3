/*
 * Shows the user's saved blessing charms in a list and runs the signing and verification steps
 * that come before launching the HuaFu screen. Charms load from FuDataRepository, are reduced to
 * one entry per fuId, and go to MyLingFySourceAdapter, whose item, status and HuaFu callbacks come
 * back to this activity. Item and status clicks open FyLingFuActivity for a result, and any result
 * reloads the list through refreshSource. The HuaFu path runs notice dialog, then the name check,
 * then an optional verify dialog, then one or two signature dialogs, then upload. A successful
 * upload saves the label locally, reloads LingFuProvider and launches HuaFu.
 */
package oms.mmc.fu.mylingfu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import provider.LingFuProvider;

import pc.ActionLogger;
import support.FuDataRepository;
import oms.mmc.fortune.utils.LingFuPrefs;
import support.LingFuUploader;
import support.DianDengLauncher;

import oms.mmc.fu.FyAppConfig;
import oms.mmc.fu.FyBaseActivity;
import oms.mmc.fu.FyLingFuActivity;
import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.module.bean.UserLabel;
import oms.mmc.fu.ui.dialog.LunarDatePickerDialog;
import oms.mmc.fu.ui.dialog.VerifyHuaFuDialog;
import oms.mmc.fu.view.EditBySpaceLayout;
import oms.mmc.fu.view.FyTitleView;
import oms.mmc.fu.view.LunarDatePicker;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;
import oms.mmc.util.ViewFinder;
import oms.mmc.widget.ButtonDialog;

import com.velviria.almanac.base.util.ScreenUtil;
import callback.HttpCallback;
import error.ErrorInfo;
import storage.UserLabelStore;

import org.json.JSONObject;

/**
 * Acts as the click listener for the title bar and empty-state views and as the adapter's
 * listener, so every list interaction is handled here.
 */
public class MyLingFuActivity extends FyBaseActivity implements OnClickListener, MyLingFySourceAdapter.OnLingFuStatusClickListener {

    /**
     * Used for both FyLingFuActivity launches; onActivityResult does not check it and refreshes on
     * any return.
     */
    public static final int REQUEST_CODE = 234;

    /**
     * Selects which label a signature dialog fills: CREATE writes lingFu.userLabel, RENEW writes
     * lingFu.userLabel.next and hides the wish field.
     */
    private static final int FLAG_BY_CREATE = 1;
    private static final int FLAG_BY_RENEW = 2;

    private View topLeftView;
    private ImageView topLeftImage;
    private TextView nonSourceView;
    private ImageView topRightImage;
    private RecyclerView myLingFuRecyclerView;

    private MyLingFySourceAdapter adapter;
    private List<LingFu> lingFus;
    /**
     * Set only by refreshSource when the reloaded count differs from the first load; read on back
     * and top-left to decide whether the provider must reload.
     */
    private boolean isDataChanged;
    private LingFuProvider mLingFuProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the recycler and empty-state
        // views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fy_fu_my_lingfu);
        initView();
        initData();
    }

    private void initView() {
        FyTitleView titlePanel = findViewById(R.id.fy_fu_my_lingfu_title_view);
        topLeftView = titlePanel.getTopLeftLayout();
        topLeftView.setOnClickListener(this);
        topLeftImage = titlePanel.getTopLeftView();
        topLeftImage.setOnClickListener(this);
        titlePanel.setTopRightIcon(R.drawable.fy_dade_top_menu2, true);
        topRightImage = titlePanel.getTopRightView();
        topRightImage.setOnClickListener(this);
        // When opened with isComeFromDaDe the top-right shortcut is hidden; otherwise it gets the
        // small title image.
        if (getIntent().getBooleanExtra("isComeFromDaDe", false)) {
            topRightImage.setVisibility(View.GONE);
        } else {
            titlePanel.setupTopRightViewWithSmall(R.drawable.fy_dade_title);
        }
        nonSourceView = findViewById(R.id.fy_my_lingfu_non_qing);
        nonSourceView.setOnClickListener(this);
        myLingFuRecyclerView = findViewById(R.id.fyMyLingFuRecyclerView);

        final View extraView = findViewById(R.id.fy_fu_my_top_extra_menu);
        // The extra menu view may be absent from the layout, and a click is forwarded only if a
        // global menu listener has been registered.
        if (null != extraView) {
            extraView.setOnClickListener(v -> {
                if (FyAppConfig.getInstance().getMenuConfig().getMenuListener() != null) {
                    FyAppConfig.getInstance().getMenuConfig().getMenuListener().onMenuClick(v);
                }
            });
        }
        setUpPadding(titlePanel);
    }

    private void initData() {
        mLingFuProvider = LingFuProvider.getInstance(getApplicationContext());

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myLingFuRecyclerView.setLayoutManager(manager);
        myLingFuRecyclerView.setHasFixedSize(true);
        adapter = new MyLingFySourceAdapter();
        adapter.setLingFuStatusClickListener(this);
        // Duplicates by fuId are dropped before display, so the list shows the first charm loaded
        // for each fuId.
        lingFus = removeSimple(FuDataRepository.loadAll(
            getApplicationContext()));
        // removeSimple always returns a list, so only the size decides here; in the empty branch
        // the adapter is created but not attached to the recycler.
        if (lingFus != null && lingFus.size() > 0) {
            initRecovery();
            adapter.setLingFuSource(lingFus);
            myLingFuRecyclerView.setAdapter(adapter);
        } else {
            ((View) nonSourceView.getParent()).setVisibility(View.VISIBLE);
            myLingFuRecyclerView.setVisibility(View.GONE);
        }
    }

    private void initRecovery() {
        // Recovery reload happens only when charms exist, and the flag is cleared only after a
        // reload; with a null provider it stays set for a later launch.
        if (LingFuPrefs.isRecoveryNeeded(this)) {
            if (mLingFuProvider != null) {
                mLingFuProvider.reload();
                LingFuPrefs.setRecoveryNeeded(this, false);
            }
        }
    }

    /**
     * Builds a fresh signature dialog each call; the OK button does not close it, because
     * commitQianming decides whether to dismiss, chain or upload.
     */
    private void showSignatureDialog(final LingFu lingFu, final int flag) {
        if (lingFu == null) {
            return;
        }
        final ButtonDialog dialog = new ButtonDialog(this, R.style.FyQianMingDialog);
        dialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, new ButtonDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick(View v) {
                commitQianming(lingFu, dialog, flag);
            }

            @Override
            public void onNeutralClick(View v) {
            }

            @Override
            public void onNegativeClick(View v) {
                dialog.dismiss();
            }
        });
        // Type 7 with id 4 uses the second layout, which contains the family-member field that
        // commitQianming reads for the same combination.
        if (lingFu.getType() == 7 && lingFu.getId() == 4) {
            dialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming2);
        } else {
            dialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming);
        }
        // Not cancelable, so the dialog closes only through the cancel button or a successful
        // commit.
        dialog.setCancelable(false);
        final View mQianming = dialog.getContentView();

        TextView nameTag = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_label_name);
        TextView timeTag = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_label_time);
        TextView addrTag = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_label_addr);
        TextView wishTag = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_label_wish);

        final EditText nameEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_edit_name);
        final TextView timeEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_text_time);
        final TextView addrEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_edit_addr);
        final EditText wishEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_edit_wish);

        // With no label name configured, both the name tag and its input are hidden.
        if (!TextUtils.isEmpty(lingFu.userLabel.labelName)) {
            nameTag.setText(lingFu.userLabel.labelName);
        } else {
            nameTag.setVisibility(View.GONE);
            nameEdit.setVisibility(View.GONE);
        }
        timeTag.setText(lingFu.userLabel.labelTime);
        addrTag.setText(lingFu.userLabel.labelAddr);
        wishTag.setText(lingFu.userLabel.labelWish);

        // All inputs start blank; only the CREATE path prefills them from the signature cache.
        nameEdit.setText("");
        timeEdit.setText("");
        addrEdit.setText("");
        wishEdit.setText("");

        if (flag == FLAG_BY_CREATE) {
            String signatureCache = LingFuPrefs.getSignatureCache(getApplicationContext());
            if (signatureCache != null && !signatureCache.isEmpty()) {
                // The cache is comma-separated: name, year, 1-based month, day, hour, optional
                // address. With fewer than five parts only the name is filled. A month part of "3"
                // becomes Calendar.MONTH 2, because Calendar months are zero-based. A non-numeric
                // date part throws NumberFormatException.
                String[] split = signatureCache.split(",");
                Calendar calendar = Calendar.getInstance();
                if (split.length >= 2 && split.length >= 5) {
                    calendar.set(Calendar.YEAR, Integer.parseInt(split[1]));
                    calendar.set(Calendar.MONTH, Integer.parseInt(split[2]) - 1);
                    calendar.set(Calendar.DATE, Integer.parseInt(split[3]));
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[4]));
                    timeEdit.setText(getLunCalendar(calendar));
                    // The Calendar is kept as the view's tag next to the lunar text;
                    // commitQianming reads only the text.
                    timeEdit.setTag(calendar);
                }
                nameEdit.setText(split[0]);
                if (split.length > 5) {
                    addrEdit.setText(split[5]);
                }
            }
        } else if (flag == FLAG_BY_RENEW) {
            ((ViewGroup) wishEdit.getParent()).setVisibility(View.GONE);
            // RENEW hides the wish row and its tip, so the second label is submitted with an empty
            // wish.
            mQianming.findViewById(R.id.fy_fu_qianming_wish_tip).setVisibility(View.GONE);
        }

        // The picker reports a 1-based month, so one is subtracted; minutes and seconds keep the
        // current time's values from Calendar.getInstance.
        final LunarDatePickerDialog lunarDialog = new LunarDatePickerDialog(MyLingFuActivity.this, 0, new LunarDatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(LunarDatePicker view, int leap_month, int year, int month, int dayOfMonth, int dayOfHour, String shen) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month - 1);
                c.set(Calendar.DATE, dayOfMonth);
                c.set(Calendar.HOUR_OF_DAY, dayOfHour);
                timeEdit.setTag(c);
                String luncalner = getLunCalendar(c);
                timeEdit.setText(luncalner);
            }
        });
        // The lunar picker is built once per signature dialog and shown again on each tap of the
        // time field.
        timeEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lunarDialog.show();
            }
        });

        dialog.show();
    }

    /**
     * Finds the inputs again from the dialog's content view. Checks run in order: name length,
     * address length, then non-empty name and time. Each failure shows a toast and leaves the
     * dialog open; for example, a five-character name stops at the first check.
     */
    private void commitQianming(LingFu lingFu, ButtonDialog dialog, int flag) {
        View mQianming = dialog.getContentView();

        EditText nameEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_edit_name);
        TextView timeEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_text_time);
        EditText addrEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_edit_addr);
        EditText wishEdit = ViewFinder.findView(mQianming, R.id.fy_fu_qianming_edit_wish);

        String name = nameEdit.getText().toString().trim();
        String time = timeEdit.getText().toString().trim();
        String addr = addrEdit.getText().toString().trim();
        String wish = wishEdit.getText().toString().trim();

        if (name.length() > 4) {
            Toast.makeText(getApplicationContext(), R.string.fy_lingfu_qianming_notice_name, Toast.LENGTH_SHORT).show();
            return;
        }

        if (addr.length() > 16) {
            Toast.makeText(getApplicationContext(), R.string.fy_lingfu_qianming_notice_addr, Toast.LENGTH_SHORT).show();
            return;
        }

        // 如果是家人合福，那么需要把剩余的家人信息放在lingfu的jiaren字段中返回服务器
        if (lingFu.getType() == 7 && lingFu.getId() == 4) {
            // Family-member text is stored on the first label before the create/renew split, so
            // the second dialog of a chain does not reset it.
            final EditBySpaceLayout jiarenEdit = ViewFinder.findView(mQianming, R.id.jiaren);
            lingFu.userLabel.jiaRen = jiarenEdit.toString();
        }

            // In this file FLAG_BY_RENEW is passed only after userLabel.next was found non-null,
            // so the RENEW branch always has a label to fill.
            if ((!name.isEmpty() && !time.isEmpty())) {
                if (flag == FLAG_BY_CREATE) {
                lingFu.userLabel.name = name;
                lingFu.userLabel.time = time;
                lingFu.userLabel.addr = addr;
                lingFu.userLabel.wish = wish;
            } else if (flag == FLAG_BY_RENEW) {
                UserLabel next = lingFu.userLabel.next;
                next.name = name;
                next.time = time;
                next.addr = addr;
                next.wish = wish;
            }
            // When creating and a second label exists, the first dialog closes and a RENEW dialog
            // opens for it; the upload runs only after that second dialog, carrying both labels.
            if (lingFu.userLabel.next != null && flag == FLAG_BY_CREATE) {
                dialog.dismiss();
                showSignatureDialog(lingFu, FLAG_BY_RENEW);
            } else {
                uploadUserLabelToService(lingFu, dialog);
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.fy_lingfu_qianming_notice_tip, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Converts the solar Calendar to a lunar date and maps its cyclical year, month, day and hour
     * indices to text, each followed by its unit string.
     */
    private String getLunCalendar(Calendar calendar) {
        Context context = getApplicationContext();
        Lunar lunar = LunarCalendarUtil.solarToLunar(calendar);
        int cyclicalYear = lunar.getCyclicalYear();
        int cyclicalMonth = lunar.getCyclicalMonth();
        int cyclicalDay = lunar.getCyclicalDay();
        int cyclicalTime = lunar.getCyclicalTime();

        String year = Lunar.getCyclicalString(context, cyclicalYear);
        String month = Lunar.getCyclicalString(context, cyclicalMonth);
        String day = Lunar.getCyclicalString(context, cyclicalDay);
        String hour = Lunar.getCyclicalString(context, cyclicalTime);

        return year + getString(R.string.fy_year) + month + getString(R.string.fy_month) + day + getString(R.string.fy_day) + hour + getString(R.string.fy_hour);
    }

    private void uploadUserLabelToService(final LingFu lingFu, final ButtonDialog dialog) {
        // The dialog stays open until the server answers with code 1. Any other code shows the
        // server's msg, and a network error shows a generic toast, so the user can press OK again.
        LingFuUploader.getInstance().uploadUserLabel(getApplicationContext(), lingFu, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject returnData) {
                super.onSuccess(returnData);
                int code = returnData.optInt("code");
                if (code == 1) {
                    // Order on success: store the label under the charm's fuId, close the dialog,
                    // reload the provider, then open HuaFu for the same charm.
                    UserLabelStore.saveUserLabel(getApplicationContext(), lingFu.userLabel, lingFu.getFuId());
                    dialog.dismiss();
                    mLingFuProvider.reload();
                    DianDengLauncher.launchHuaFu(getActivity(), lingFu.getType(), lingFu.getId(), lingFu.getFuId());
                } else {
                    Toast.makeText(getApplicationContext(), returnData.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ErrorInfo ErrorInfo) {
                super.onError(ErrorInfo);
                Toast.makeText(getApplicationContext(), R.string.fy_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the first entry for each fuId in original order; for example, fuIds A, B, A give A, B.
     * It returns a new list and iterates the argument directly, so the argument must not be null.
     */
    public List<LingFu> removeSimple(List<LingFu> list) {//List 去重复
        List<LingFu> newlist = new ArrayList<LingFu>();
        Set<String> temp = new HashSet<String>();
        for (LingFu info : list) {
            if (temp.contains(info.fuId)) {
                continue;
            } else {
                temp.add(info.fuId);
                newlist.add(info);
            }
        }
        return newlist;
    }

    private void setUpPadding(final FyTitleView titlePanel) {
        // Insets are handled only on Android 15 and later; older versions keep the layout's own
        // padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(
                    myLingFuRecyclerView,
                    new OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                            // 全面屏的手机，非全面屏
                            Insets statusInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                            Insets navigationInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

                            // 立刻设置底部的 padding, 避免因为 fullScreen 的原因导致，底部遮挡
                            v.setPadding(
                                    navigationInset.left,
                                    0,
                                    navigationInset.right,
                                    navigationInset.bottom
                            );

                            // The title container keeps its existing bottom padding and gains the
                            // status-bar top inset plus the side insets.
                            int bottomPadding = titlePanel.getContainer().getPaddingBottom();
                            titlePanel.getContainer().setPadding(
                                    navigationInset.left,
                                    statusInset.top,
                                    navigationInset.right,
                                    bottomPadding
                            );

                            // Insets are returned unconsumed, so they continue to be dispatched
                            // past this view.
                            return insets;
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads after any return from a launched screen, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);

        refreshSource();

    }

    private void refreshSource() {
        // lingFus is set only in initData, so the comparison is always against the first load.
        // Going from three charms to two sets the flag, but a same-size change with different
        // charms does not.
        List<LingFu> list = removeSimple(FuDataRepository.loadAll(
            getApplicationContext()
        ));
        if (lingFus != null && list != null && list.size() != lingFus.size()) {
            isDataChanged = true;
        }
        // A non-empty reload refills the adapter and shows the list; an empty one shows the
        // empty-state container instead.
        if (list != null && list.size() > 0 && adapter != null) {
            adapter.setLingFuSource(list);
            adapter.notifyDataSetChanged();
            ((View) nonSourceView.getParent()).setVisibility(View.GONE);
            myLingFuRecyclerView.setVisibility(View.VISIBLE);
        } else if (list != null && list.size() == 0) {
            ((View) nonSourceView.getParent()).setVisibility(View.VISIBLE);
            myLingFuRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The provider reloads only if the visible count changed during this visit, which keeps
        // plain back navigation cheap.
        if (mLingFuProvider != null && isDataChanged) {
            mLingFuProvider.reload();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Top-right and the empty-state view both launch through DianDengLauncher with source 5
        // and close this screen; top-left closes after an optional provider reload.
        if (v == topRightImage) {
            DianDengLauncher.launchFromSource(getApplicationContext(), 5);
            finish();
        } else if (v == topLeftView || v == topLeftImage) {
            if (mLingFuProvider != null && isDataChanged) {
                mLingFuProvider.reload();
            }
            finish();
        } else if (v == nonSourceView) {
            DianDengLauncher.launchFromSource(getApplicationContext(), 5);
            finish();
        }
    }

    @Override
    public void onHuaFuButtonClick(final LingFu lingFu) {
        ActionLogger.logHuaFuNotice(getApplicationContext());
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // 点击了确定
                    checkVerifyBeforeHuaFu(lingFu);
                }
            }
        };
        final AlertDialog dialog = createNoticeDialog(R.string.fy_base_tips, R.string.fy_fu_qianming_notice_6, R.string.fy_base_ok, R.string.fy_base_cancel, listener);
        dialog.show();
    }

    @Override
    public void onFuItemClick(final LingFu lingFu) {
        Intent intent = new Intent(MyLingFuActivity.this, FyLingFuActivity.class);
        intent.putExtra("ext_data", lingFu.getType());
        intent.putExtra("ext_data_1", lingFu.getId());
        intent.putExtra("isComeFromMyLingFu", true);
        intent.putExtra("myLingFuActionCmd", -2);
        intent.putExtra("myLingFuId", lingFu.getFuId());
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onStatusButtonClick(LingFu lingFu) {
        // Expired charms ignore status-button taps without any message.
        if (LingFu.isExpired(lingFu))
            return;

        Intent intent = new Intent(MyLingFuActivity.this, FyLingFuActivity.class);
        intent.putExtra("ext_data", lingFu.getType());
        intent.putExtra("ext_data_1", lingFu.getId());
        intent.putExtra("isComeFromMyLingFu", true);
        intent.putExtra("myLingFuActionCmd", 1);
        intent.putExtra("myLingFuId", lingFu.getFuId());
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void showVerifyHuaFuDialog(final LingFu lingFu) {
        // Confirm launches HuaFu without signing; cancel opens the signature dialog in CREATE
        // mode, which may chain into a second dialog.
        VerifyHuaFuDialog dialog = new VerifyHuaFuDialog(getActivity());
        dialog.setListener(new VerifyHuaFuDialog.OnVerifyListener() {
            @Override
            public void onConfirm() {
                DianDengLauncher.launchHuaFu(MyLingFuActivity.this, lingFu.getType(), lingFu.getId(), lingFu.getFuId());
            }

            @Override
            public void onCancel() {
                showSignatureDialog(lingFu, FLAG_BY_CREATE);
            }
        });
        dialog.show();
    }

    private void checkVerifyBeforeHuaFu(final LingFu lingFu) {
        // A missing label, a null name or a blank name after trimming counts as unsigned and
        // routes through the verify dialog; otherwise HuaFu launches directly.
        if (lingFu.userLabel == null || lingFu.userLabel.name == null || lingFu.userLabel.name.trim().isEmpty()) {
            showVerifyHuaFuDialog(lingFu);
        } else {
            DianDengLauncher.launchHuaFu(this, lingFu.getType(), lingFu.getId(), lingFu.getFuId());
        }
    }

    private AlertDialog createNoticeDialog(int title, int message, int positiveId, int negativeId, DialogInterface.OnClickListener listener) {
        // Uses the same listener for both buttons, so the listener tells them apart by the which
        // argument.
        return new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setNegativeButton(negativeId, listener)
                .setPositiveButton(positiveId, listener)
                .create();
    }

}
