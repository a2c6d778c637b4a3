/*
 * Location value implementing ILocation, built either from explicit fields or from a Baidu
 * BDLocation, and exported as JSON, as a display name or as text. The BDLocation constructor
 * copies only the coordinates, province, city and street, so the code and city id stay null until
 * setCode or setCityId runs. Validity and the display name both depend on which text fields are
 * non-empty.
 */
package com.velviria.almanac.weather.lbs.bd;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;

import jsonutil.JsonHelper;

import org.json.JSONObject;

/**
 * 百度位置
 */
public class MmcBDLocation implements ILocation {

    private double mLatitude;
    private double mLongitude;
    private String mCode;
    private String mProvince;
    private String mCity;
    private String mStreet;
    private String mCityId;

    public MmcBDLocation(double latitude, double longitude, String province, String city, String street,
            String code, String cityId) {
        mLatitude = latitude;
        mLongitude = longitude;
        mProvince = province;
        mCity = city;
        mStreet = street;
        mCode = code;
        mCityId = cityId;
    }

    /**
     * Copies only what BDLocation supplies here; mCode and mCityId keep their default null.
     */
    public MmcBDLocation(BDLocation bdLocation) {
        this.mLatitude = bdLocation.getLatitude();
        this.mLongitude = bdLocation.getLongitude();
        this.mProvince = bdLocation.getProvince();
        this.mCity = bdLocation.getCity();
        this.mStreet = bdLocation.getStreet();
    }

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }
    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public String getProvince() {
        return mProvince;
    }

    @Override
    public String getStreet() {
        return mStreet;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    @Override
    public String getAutoCity() {
        String c;
        if (!TextUtils.isEmpty(getStreet())) {
            c = getStreet();
        } else {
            if (!TextUtils.isEmpty(getCity())) {
                c = getCity();
            } else {
                c = getProvince();
            }
        }
        return c;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(mCity);
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "latitude", mLatitude);
        JsonHelper.put(jsonObject, "longitude", mLongitude);
        JsonHelper.put(jsonObject, "province", mProvince);
        JsonHelper.put(jsonObject, "city", mCity);
        JsonHelper.put(jsonObject, "street", mStreet);
        JsonHelper.put(jsonObject, "country_code", mCode);
        JsonHelper.put(jsonObject, "city_id", mCityId);
        return jsonObject;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        mCityId = cityId;
    }

    @Override
    public String toString() {
        return "MmcBDLocation{" +
                       "mLatitude=" + mLatitude +
                       ", mLongitude=" + mLongitude +
                       ", mCode='" + mCode + '\'' +
                       ", mProvince='" + mProvince + '\'' +
                       ", mCity='" + mCity + '\'' +
                       ", mStreet='" + mStreet + '\'' +
                       '}';
    }
}
