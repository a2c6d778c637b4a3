/*
 * Full-screen introduction of one god. bindGod finds the views and fills in the image, name, type
 * and introduction. It then either marks the god as already added or enables an add button, whose
 * click reports a statistic and passes the god id to OnAddClickListener. A line count only exists
 * after layout, so bindGod reads it 100 ms later and sends message 100 to the handler, which
 * collapses long text and sets up the expand toggle. bindGod must run after show, because the
 * views come from the content view set in onCreate.
 */
package com.velviria.almanac.qifu.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.QifuIconUtil;
import com.velviria.almanac.qifu.util.StatReporter;

import imageloader.FlowerLoader;

public class GodIntroduceDialog extends BaseDialog implements View.OnClickListener {
    public GodIntroduceDialog(Context context) {
        // Defaults to the platform Theme_NoTitleBar theme instead of BaseDialog's own style.
        this(context, android.R.style.Theme_NoTitleBar);
    }

    public GodIntroduceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private TextView addText;
    private ImageView introImage;
    private ImageView tagImage;
    private TextView nameText;
    private TextView typeText;
    private TextView introduceText;
    private TextView spreadText;
    private ImageView backButton;
    private View spreadLayout;
    private ImageView arrowImage;
    private ScrollView scrollView;
    private Context context;
    private OnAddClickListener addListener;
    private God god;
    private String introduceContent;
    private boolean expanded;
    private int lineCount;

    /**
     * All views are looked up here, so this runs only after onCreate has set the layout. A null
     * lookup would fail at the first setOnClickListener.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.ViewIds.qifu_back_button);
        backButton.setOnClickListener(this);
        introImage = (ImageView) findViewById(R.ViewIds.qifu_intro_iv);
        tagImage = (ImageView) findViewById(R.ViewIds.qifu_intro_tag_iv);
        nameText = (TextView) findViewById(R.ViewIds.qifu_intro_name_tv);
        typeText = (TextView) findViewById(R.ViewIds.qifu_intro_type_tv);
        introduceText = (TextView) findViewById(R.ViewIds.qifu_intro_introduce_tv);
        spreadText = (TextView) findViewById(R.ViewIds.qifu_intro_spread_tv);
        spreadLayout = findViewById(R.ViewIds.qifu_intro_spread_layout);
        arrowImage = (ImageView) findViewById(R.ViewIds.qifu_intro_arrow);
        addText = (TextView) findViewById(R.ViewIds.qifu_intro_add_tv);
        scrollView = (ScrollView) findViewById(R.ViewIds.qifu_intro_scrollview);
        spreadLayout.setOnClickListener(this);
        spreadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ids 7, 23 and 25 count as one group: any of them reports as added if the user has any of the
     * three. For example, asking for 23 when only 7 is stored returns true. Any other id checks
     * only itself.
     */
    private boolean isGodAdded(int id) {
        if (id == 7 || id == 23 || id == 25) {
            if (QifuDatabase.queryUserGodByGodId(7) != null) {
                return true;
            }
            if (QifuDatabase.queryUserGodByGodId(23) != null) {
                return true;
            }
            if (QifuDatabase.queryUserGodByGodId(25) != null) {
                return true;
            }
            return false;
        }

        return QifuDatabase.queryUserGodByGodId(id) != null;
    }

    /**
     * Draws the current expanded state and then flips it, so each click toggles the view. For
     * example, with lineCount 6 and expanded false, the text shows 3 lines with the spread label
     * and expanded becomes true, and the next click shows all 6 lines with the collapse label.
     */
    private void updateIntroText() {
        if (expanded) {
            introduceText.setLines(lineCount);
            introduceText.setText(introduceContent);
            spreadText.setText(R.string.qifu_introduce_collapse);
            arrowImage.setImageResource(R.drawable.qifu_intro_collapse);
        } else {
            introduceText.setLines(3);
            introduceText.setText(introduceContent);
            spreadText.setText(R.string.qifu_introduce_spread);
            arrowImage.setImageResource(R.drawable.qifu_intro_spread);
        }

        // Three lines or fewer need no toggle. The control becomes INVISIBLE, so it keeps its
        // space, and expanded is never flipped.
        if (lineCount <= 3) {
            spreadLayout.setVisibility(View.INVISIBLE);
        } else {
            spreadLayout.setVisibility(View.VISIBLE);
            expanded = !expanded;
        }
    }

    public void bindGod(God god) {
        bindViews();
        this.god = god;
        // Kept in a field because updateIntroText sets the text again on every toggle.
        introduceContent = god.getIntroduce();
        // The god's url is loaded into the intro image, with the local icon resource for this god
        // id passed as the icon argument.
        FlowerLoader.getInstance().loadImage(context,this.god.getUrl(),introImage,QifuIconUtil.getIconRes(context,this.god.getId()),null);
        nameText.setText(this.god.getName());
        typeText.setText(this.god.getType());
        introduceText.setText(this.god.getIntroduce());
        // For an added god the add button's listener is removed, so it shows the added text but
        // clicks do nothing.
        if (isGodAdded(this.god.getId())) {
            tagImage.setVisibility(View.VISIBLE);
            addText.setBackgroundColor(context.getResources().getColor(R.color.qifu_god_intro_added));
            addText.setText(R.string.qifu_introduce_added);
            addText.setOnClickListener(null);
        } else {
            tagImage.setVisibility(View.GONE);
            addText.setBackgroundColor(context.getResources().getColor(R.color.qifu_god_intro_add));
            addText.setText(R.string.qifu_introduce_add);
            addText.setOnClickListener(this);
        }

        introduceText.setText(introduceContent);
        // getLineCount is read 100 ms after the text is set so that layout has had time to run.
        // The count is then handed to the handler as message 100.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lineCount = introduceText.getLineCount();
                handler.sendEmptyMessage(100);
            }
        }, 100);

    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resetting expanded to false first makes every bind start collapsed at three lines
            // and scrolled to the top, whatever state an earlier toggle left.
            if (msg.what == 100) {
                spreadLayout.setVisibility(View.VISIBLE);
                expanded = false;
                updateIntroText();
                scrollView.scrollTo(0, 0);
            }
        }
    };

    public void setAddListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back button, the spread control and the add button, told apart
        // by view id.
        if (v.getId() == R.ViewIds.qifu_back_button) {
            dismiss();
        } else if (v.getId() == R.ViewIds.qifu_intro_spread_layout) {
            updateIntroText();
        } else if (v.getId() == R.ViewIds.qifu_intro_add_tv) {
            StatReporter.onEvent("恭请神明_请神供奉：v1024_gqsm_gongfeng");
            if (addListener != null) {
                // god is set in bindGod before this listener is attached, so it is non-null here.
                addListener.onAddClick(god.getId());
            }
        }
    }

    public interface OnAddClickListener {
        void onAddClick(int godId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qifu_god_introduce_layout);

        // From Android 15 the window can draw behind the system bars. The decor view is padded by
        // the status bar top and the navigation bar sides and bottom so the content stays clear of
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new OnApplyWindowInsetsListener() {

                @NonNull
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {

                    Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    v.setPadding(navInsets.left,statusInsets.top,navInsets.right,navInsets.bottom);
                    // The insets are returned unchanged, so child views still receive them.
                    return insets;
                }
            });

        }
    }

    @Override
    public void show() {
        super.show();
    }
}
