/*
 * Shows a desktop reminder for a saved note. initData reads a serialized JishiMap from extra
 * "ext_data_1" and a birthday flag from "ext_data_4". initView sets the header, fills in the note
 * text and alert time, underlines the ten-minute label and renames the OK button. OK forwards the
 * incoming extras to the activity that ScheduleRouter returns.
 */
package com.velviria.almanac.base.desktopnotify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.velviria.almanac.base.R;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.util.res.ResourceHelper;

import schedule.ScheduleRouter;

import java.util.Calendar;

public class DesktopNotifyNotesDialog extends DesktopNotifyBaseDialog {
    private boolean isBirth;
    private JishiMap jishiMap;

    private void initEvent() {
        findViewById(R.id.alc_desktop_notes_ten_min_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The alert time is kept in seconds, so it is multiplied by 1000 for Calendar.
                calendar.setTimeInMillis(jishiMap.getAlertTime() * 1000L);
                int minute = calendar.get(Calendar.MINUTE);
                // A lenient Calendar rolls overflow into the hour, e.g. 14:55 plus 10 becomes
                // 15:05.
                calendar.set(Calendar.MINUTE, minute + 10);
                finish();
            }
        });
    }

    private void intView() {
        TextView timeTv = findViewById(R.id.alc_desktop_note_time_tv);
        TextView contentTv=findViewById(R.id.alc_desktop_notes_time_tv_content);
        // Birthday notes get an extra resource string appended to their content.
        if(isBirth){
            contentTv.setText(jishiMap.getContent()+ ResourceHelper.getString(R.string.alc_desktop_note_append));
        }else{
            contentTv.setText(jishiMap.getContent());
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(jishiMap.getAlertTime() * 1000L);
        // The hour is not padded and the minute is padded to two digits, e.g. 9:05 or 21:40.
        timeTv.setText(String.format("%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        timeTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView textView = (TextView) findViewById(R.id.alc_desktop_notes_ten_min_tv);
        // The text is trimmed first so that the underline covers the whole visible label, from 0
        // to its length.
        SpannableString content = new SpannableString(textView.getText().toString().trim());
        //Adding underline
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(content);

        alc_desktop_ok_btn.setText(R.string.alc_desktop_dialog_open_richeng);


    }

    @Override
    protected void dealWithOkBtn() {
        // With no target activity nothing starts, and the base class still finishes the dialog.
        if (ScheduleRouter.getTargetActivity() != null) {
            Intent intent = new Intent(this, ScheduleRouter.getTargetActivity());
            Bundle bundle = getIntent().getExtras();
            // Passes on every extra of this dialog's intent, including the note itself.
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected String getDialogTitle() {
        return "记事桌面提醒";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alc_desktop_notify_notes_dialog;
    }

    @Override
    protected void initData() {
        // Assumes the launching intent carries extras; if it has none, this throws
        // NullPointerException during onCreate.
        jishiMap = (JishiMap) getIntent().getExtras().getSerializable("ext_data_1");
        isBirth = getIntent().getExtras().getBoolean("ext_data_4", false);
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.alc_desktop_tilte);
        title.setText(Html.fromHtml(ResourceHelper.getString(R.string.alc_desktop_dialog_title)));

        intView();
        initEvent();
    }
}
