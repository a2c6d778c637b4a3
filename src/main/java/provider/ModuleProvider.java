package provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 对外暴露的接口
 */
public interface ModuleProvider extends IProvider {

    /**
     * 获取是否展示引导
     *
     * @param context context
     * @param name    名称
     * @return boolean
     */
    boolean shouldShowHint(Context context, String name);

    /**
     * 获取模块 Summary
     *
     * @param context context
     * @return String
     */
    String getSummary(Context context);

    /**
     * 打开首页
     *
     * @param context context
     */
    void openHome(Context context);


    /**
     * 获取碎片
     *
     * @return Fragment
     */
    Fragment getFragment();

    /**
     * 刷新数据
     *
     * @param context c
     */
    void refreshData(Context context);

    /**
     * 是否登录
     *
     * @param context c
     * @return Y/N
     */
    boolean isLoggedIn(Context context);

    /**
     * 注销
     *
     * @param context c
     */

    void logout(Context context);


}
