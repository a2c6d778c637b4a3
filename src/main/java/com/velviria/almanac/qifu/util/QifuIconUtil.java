/*
 * Gives the same qifu_qingxian drawable for every context and god id.
 */
package com.velviria.almanac.qifu.util;

import android.content.Context;

import com.velviria.almanac.qifu.R;

public class QifuIconUtil {

    public static int getIconRes(Context context, int godId) {

        return R.drawable.qifu_qingxian;
    }
}
