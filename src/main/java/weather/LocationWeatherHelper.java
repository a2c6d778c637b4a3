/*
 * Checks whether device location can be used and, when it cannot, tells the user with a toast or
 * with a confirm dialog that leads to the system location settings. getLocationStatus tests the
 * master location switch first and then the GPS and network providers. handleLocationStatus turns
 * that status into a boolean and, unless told only to check, picks the matching prompt. The held
 * context serves every system lookup, toast, dialog and activity start. Other methods turn a
 * searched city into CityInfo and write a CityInfo to a JSON string with a timestamp.
 */
package weather;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;
import com.velviria.almanac.weather.R;

import java.util.List;

import oms.mmc.util.LocationUtil;
import oms.mmc.widget.BaseDialog;

import org.json.JSONObject;

import analytics2.JsonUtils;
import weather.CalendarRouter;
import widget.ConfirmDialog;

/**
 * 定位天气辅助类
 */

public class LocationWeatherHelper {
    private boolean hasShownDialog = false;
    /**
     * Used for system services, resources, dialogs and starting activities, so it must stay valid
     * for as long as this helper is used.
     */
    private Context context;

    public LocationWeatherHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取定位状态
     * 0: 可用
     * 1: 定位服务未开启
     * 2：GPS或基站定位未开启
     *
     * @return 定位状态
     */
    public int getLocationStatus() {
        // 检查定位总开关
        if (!isLocationServiceOn()) {
            return 1;
        }

        // 检查用户是否禁用了GPS和Network定位
        if (!isGpsOrNetworkEnabled()) {
            // Reached only with the master switch on, so status 2 means both providers are off.
            return 2;
        }

        return 0;

    }

    /**
     * 处理定位状态
     *
     * @param isOnlyCheck 仅获取状态,不执行Dialog操作
     * @return 定位可用返回true
     */
    public boolean handleLocationStatus(boolean isOnlyCheck) {
        int status = getLocationStatus();
        switch (status) {
            case 0:
                return true;
            case 1:
                if (!isOnlyCheck) {
                    // A master switch that is off is reported with the network-error toast text,
                    // not a dialog.
                    showNetErrorToast();
                }
                return false;
            case 2:
                if (!isOnlyCheck) {
                    showLocationSettingsDialog();
                }
                return false;
        }

        // Any status outside the three cases is treated as unavailable.
        return false;
    }

    /**
     * 检测GPS或基站定位是否打开
     *
     * @return GPS或基站定位未开启则返回false, 反之为true
     */
    public boolean isGpsOrNetworkEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider alone is enough to count as enabled.
        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * 检测系统定位总开关是否打开
     *
     * @return 定位总开关未开启则返回false, 反之为true
     */
    public boolean isLocationServiceOn() {
        return LocationUtil.isLocationEnabled(context,false);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // An empty activity list means no activity can handle the intent, and starting it would
        // throw ActivityNotFoundException.
        return resolveInfo.size() > 0;
    }

    /**
     * 显示网络错误Toast
     */
    public void showNetErrorToast() {
        Toast.makeText(context, R.string.alc_lbs_status_net_err, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示设置Dialog
     */
    public void showLocationSettingsDialog() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Checked first so the dialog is offered only when the settings screen can actually be
        // opened.
        if (canResolveIntent(context, intent)) {
            final ConfirmDialog dialog = new ConfirmDialog(context, true);
            dialog.setContent(R.string.alc_lbs_status_lbs_noti);
            dialog.setButtons(R.string.alc_lbs_status_lbs_noti_ok, R.string.alc_lbs_status_lbs_noti_cancel, new BaseDialog.OnButtonClickListener() {
                @Override
                public void onConfirm(View v) {
                    // Dismissed before starting the settings screen; cancel and close only
                    // dismiss.
                    dialog.dismiss();
                    context.startActivity(intent);
                }

                @Override
                public void onCancel(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onClose(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            //系统不支持跳转设置
            Toast.makeText(context, R.string.alc_lbs_status_lbs_err, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示城市定位Dialog
     */
    public void showLbsCityDialog() {
        // The toast appears along with the dialog, before the user answers it.
        Toast.makeText(context, R.string.alc_lbs_status_net_err, Toast.LENGTH_SHORT).show();
        final ConfirmDialog dialog = new ConfirmDialog(context, true);
        dialog.setContent(R.string.alc_lbs_status_lbs_city);
        dialog.setButtons(R.string.alc_lbs_status_lbs_city_ok, R.string.alc_lbs_status_lbs_city_cancel, new BaseDialog.OnButtonClickListener() {
            @Override
            public void onConfirm(View v) {
                dialog.dismiss();
                // Confirming hands the user to the weather screen through the router.
                CalendarRouter.INSTANCE.openWeather(context);
            }

            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }

            @Override
            public void onClose(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static CityInfo toCityInfo(WeatherSearchCity city) {
        CityInfo cityInfo = new CityInfo();
        // Copies name, id and path; other CityInfo fields keep their defaults.
        cityInfo.city = city.name;
        cityInfo.cityId = city.id;
        cityInfo.path = city.path;
        return cityInfo;
    }

    public String toJsonString(CityInfo cityInfo) {
        JSONObject jsonObject = new JSONObject();
        // update_at is in whole seconds, not milliseconds, and the city path is not written.
        long updateTime = System.currentTimeMillis() / 1000;
        JsonUtils.putOptSafe(jsonObject, "update_at", updateTime);
        JsonUtils.putOptSafe(jsonObject, "city", cityInfo.city);
        JsonUtils.putOptSafe(jsonObject, "city_id", cityInfo.cityId);
        return jsonObject.toString();
    }
}
