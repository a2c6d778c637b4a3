/*
 * Edits the wish on the user's copy of a goods, passed in as the userShengpin extra. The fields
 * start from that copy. Saving checks for a name and birthday and sends all three values to
 * ShengPinApi. Only when the server reports success are the values written into the copy, which is
 * then stored in the local database before the page sets its result and finishes.
 */
package com.velviria.cangbaoge.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.model.bean.ShengPin;

import almanac.api.ResponseParser;
import oc.ShengPinDbHelper;
import pc.ShengPinApi;
import pc.ShengPinNavigator;
import pc.UserPrefs;
import response.ApiResult;

/**
 * The wish written on the user's copy of a goods: for whom, born when, and what. Saved at the shop server, the
 * copy is kept with it and the page answers 121 (ShengPinNavigator.RESULT_WISH_SAVED).
 */
public class CbgWishActivity extends CbgBaseActivity {
    private ShengPin shengPin;
    private EditText nameEdit;
    private EditText birthdayEdit;
    private EditText contentEdit;

    @Override
    public void initDatas() {
        // onCreate reads this object's fields straight away, so the page relies on the extra being
        // present.
        shengPin = (ShengPin) getIntent().getSerializableExtra("userShengpin");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbg_wish_layout);
        findViewById(R.id.cbg_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.cbg_top_title)).setText(R.string.cbg_wish_title);
        nameEdit = findViewById(R.id.cbg_wish_name_edit);
        birthdayEdit = findViewById(R.id.cbg_wish_birthday_edit);
        contentEdit = findViewById(R.id.cbg_wish_content_edit);
        nameEdit.setText(shengPin.getWish_name());
        birthdayEdit.setText(shengPin.getWish_birthday_str());
        contentEdit.setText(shengPin.getWish_content());
        findViewById(R.id.cbg_wish_save).setOnClickListener(v -> save());
    }

    private void save() {
        // The values are trimmed so that input made only of spaces counts as empty.
        final String name = nameEdit.getText().toString().trim();
        final String birthday = birthdayEdit.getText().toString().trim();
        final String content = contentEdit.getText().toString().trim();
        // Only the name and birthday are required; the wish content may be empty.
        if (name.isEmpty() || birthday.isEmpty()) {
            Toast.makeText(this, R.string.cbg_wish_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        ShengPinApi.getApi(this).saveWish(UserPrefs.getUserUniqueId(this), shengPin.getUser_goods_id(), name, birthday, content,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiResult result = ResponseParser.parseResponse(response.body());
                        // When the server marks the reply as unsuccessful, its message is shown
                        // and the copy and page stay as they were.
                        if (!result.isSuccess()) {
                            Toast.makeText(CbgWishActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The copy is changed only after the server accepts the wish, so the
                        // stored copy matches the server.
                        shengPin.setWish_name(name);
                        shengPin.setWish_birthday_str(birthday);
                        shengPin.setWish_content(content);
                        ShengPinDbHelper.getInstance(CbgWishActivity.this).saveUserShengPin(shengPin);
                        // The result code tells the opening page that the wish changed.
                        setResult(ShengPinNavigator.RESULT_WISH_SAVED);
                        finish();
                    }
                });
    }
}
