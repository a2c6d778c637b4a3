/*
 * Wraps setOnClick so that the block runs only for a logged-in user; otherwise, when checkLogin is
 * true, login starts from the view's context, and when it is false the click does nothing.
 */
package com.velviria.almanac.base.ext

import android.view.View
import com.velviria.almanac.expansion.setOnClick
import user.UserManager

fun View.setOnClickCheckLogin(checkLogin:Boolean = true,block: View.() -> Unit) = setOnClick {
    this.clickAfterLogin(checkLogin, it, block)
}

// 已登录时执行 block，未登录时按 checkLogin 决定是否去登录
private fun View.clickAfterLogin(checkLogin: Boolean, it: View, function: View.() -> Unit) {
    if (UserManager.getInstance().isLogin()){
        function()
    }else{
        if(checkLogin) UserManager.getInstance().getLoginHelper().startLogin(context)
    }
}
