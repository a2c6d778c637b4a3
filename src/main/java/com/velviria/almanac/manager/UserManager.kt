package com.velviria.almanac.manager

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velviria.talvavan.login.http.TalvavanUserInFo
import user.UserManager as Account

/**
 * The signed-in user as screens watch it: live values of the account's user and login state
 * (user.UserManager holds them). A value is read again each time a screen asks for it or starts
 * watching, so a screen coming back from the login pages sees the new state.
 */
object UserManager {

    private val userInfoLive = object : MutableLiveData<TalvavanUserInFo?>() {
        override fun onActive() = refresh()

        fun refresh() {
            val now = Account.getInstance().userInfo
            if (value?.userId != now?.userId || value?.avatar != now?.avatar || value?.nickName != now?.nickName) value = now
        }
    }

    private val loginStatusLive = object : MutableLiveData<Boolean>(Account.getInstance().isLogin) {
        override fun onActive() = refresh()

        fun refresh() {
            val now = Account.getInstance().isLogin
            if (value != now) value = now
        }
    }

    private val loginTypeLive = MutableLiveData<Int>()

    /** The user's id and its user-centre id as the last login broadcast gave them (LoginReceiver). */
    @JvmStatic
    var userId: String? = null
        private set

    @JvmStatic
    var userCenterId: String? = null
        private set

    @JvmStatic
    fun getUserInfoLive(): LiveData<TalvavanUserInFo?> = userInfoLive.apply { refresh() }

    @JvmStatic
    fun userInfoLiveData(): MutableLiveData<TalvavanUserInFo?> = userInfoLive

    /** The signed-in user, under the name the members' page binds it by. */
    fun getLoginUserLive(): LiveData<TalvavanUserInFo?> = getUserInfoLive()

    /** The last login broadcast's type: 1 login, 2 logout, 3 user changed. */
    @JvmStatic
    fun loginTypeLiveData(): MutableLiveData<Int> = loginTypeLive

    @JvmStatic
    fun updateUser(userId: String?, userCenterId: String?) {
        this.userId = userId
        this.userCenterId = userCenterId
        loginStatusLive.refresh()
    }

    @JvmStatic
    fun getLoginStatusLive(): LiveData<Boolean> = loginStatusLive.apply { refresh() }

    @JvmStatic
    fun isLogin(): Boolean = Account.getInstance().isLogin

    /** Opens the login pages. */
    @JvmStatic
    fun login(context: Context) = Account.getInstance().loginHelper.goLogin(context)
}
