/*
 * Checks a server response's status code and, on failure, shows a toast on the UI thread with the
 * server message or a default network-error text.
 */
package app.evlenix;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velviria.almanac.qifu.R;

import org.json.JSONObject;

public class ResponseChecker {
    /**
     * 检查rs是否请求成功，失败时在界面线程提示msg，没有msg则提示网络错误
     *
     * @param context    上下文环境的Activity,必须要有Activity
     * @param rs         Http请求到的数据
     * @return rs中返回的状态码是否是成功的
     */
    public static boolean checkResponse(final Context context, JSONObject rs) {
        // Only a code of 1 is a success; a missing code defaults to 0 and so counts as a failure.
        int code = rs.optInt("code", 0);
        if (code != 1) {
            final String msg = rs.optString("msg", context.getString(R.string.net_error_title));
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }
}
