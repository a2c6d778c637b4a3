/*
 * Builds the delivery form in init, which inflates the layout, finds the four text fields and
 * wires the submit button. The area parts are set from outside, and refreshData writes them into
 * the area field. Submitting checks that name, phone and address are filled, then sends them
 * through ShengPinApi with the user id, goods id, area id and area text. On reply it shows a toast
 * and closes only when the parsed result reports success. init must run before the window is shown
 * or refreshed, since the fields are found there.
 */
package com.velviria.cangbaoge.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import almanac.api.ResponseParser;
import pc.DialogUtil;
import pc.ShengPinApi;
import pc.UserPrefs;
import response.ApiResult;

/**
 * The form to have a goods sent home (供请到家): who receives it, the phone, the area (country, province, city,
 * district, as an area picker hands them back) and the address; sending it asks the shop server for the
 * delivery, which answers the order to pay.
 */
public class ShiWuPopWindow extends PopupWindow {
    private final Activity activity;
    private final ShengPinBaseInfo info;
    /**
     * Left at 0 unless setAreaId is called, and sent as it is.
     */
    private int areaId;
    /**
     * The area parts start empty, and their setters turn null into an empty string, so the joined
     * area text never contains the word null.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText areaEdit;
    private EditText addressEdit;

    public ShiWuPopWindow(Activity activity, ShengPinBaseInfo info) {
        super(activity);
        this.activity = activity;
        this.info = info;
    }

    public void init() {
        View content = LayoutInflater.from(activity).inflate(R.layout.cbg_shiwu_window, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PopupWindow must be focusable for its EditTexts to take keyboard input.
        setFocusable(true);
        DialogUtil.hideLoading(activity);
        nameEdit = content.findViewById(R.id.cbg_shiwu_name);
        phoneEdit = content.findViewById(R.id.cbg_shiwu_phone);
        areaEdit = content.findViewById(R.id.cbg_shiwu_area);
        addressEdit = content.findViewById(R.id.cbg_shiwu_address);
        content.findViewById(R.id.cbg_shiwu_submit).setOnClickListener(v -> submit());
        refreshData();
    }

    public void setAnimStyle(int style) {
        setAnimationStyle(style);
    }

    public void setAreaId(int areaId) { this.areaId = areaId; }
    public void setCountry(String country) { this.country = country == null ? "" : country; }
    public void setProvince(String province) { this.province = province == null ? "" : province; }
    public void setCity(String city) { this.city = city == null ? "" : city; }
    public void setDistrict(String district) { this.district = district == null ? "" : district; }
    // The names the goods page calls them by.
    public void setCountryStr(String country) { setCountry(country); }
    public void setProvinceStr(String province) { setProvince(province); }
    public void setCityStr(String city) { setCity(city); }
    public void setDistrictStr(String district) { setDistrict(district); }
    public void refresh() { refreshData(); }
    public void initPopWindow() { init(); }
    public void setWindowStyle(int style) { setAnimStyle(style); }

    /** Shows the picked area. */
    public void refreshData() {
        // Does nothing before init, while areaEdit is null. Empty parts still add their separators
        // and trim only clears the ends, so A, empty, C, empty gives "A  C " and then "A  C".
        if (areaEdit != null) areaEdit.setText(TextUtils.join(" ", new String[]{country, province, city, district}).trim());
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // The area is not checked, so a delivery may go out with an empty area text and areaId 0.
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            Toast.makeText(activity, R.string.cbg_shiwu_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the area as the text shown in the field, not as its four separate parts.
        ShengPinApi.getApi(activity).submitDelivery(UserPrefs.getUserUniqueId(activity), info.getGoods_id(), name, phone,
                areaId, areaEdit.getText().toString().trim(), address, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiResult result = ResponseParser.parseResponse(response.body());
                        Toast.makeText(activity, result.isSuccess() ? activity.getString(R.string.cbg_shiwu_sent) : result.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        // On failure the window stays open with the entered values, so the user
                        // can correct them and send again.
                        if (result.isSuccess()) dismiss();
                    }
                });
    }
}
