package userinfo

import android.content.Context
import app.util3.KvStore
import com.velviria.talvavan.login.http.TalvavanUserInFo

/**
 * Keeps the prayer module's record of who prays: the signed-in user's id and name and whether they
 * are VIP, as the prayer screens last saw them.
 */
class UserInfoRecorder private constructor() {

    fun updateUserInfo(info: TalvavanUserInFo?) {
        KvStore.putValue(KEY_USER_ID, info?.userId ?: "")
        KvStore.putValue(KEY_USER_NAME, info?.nickName ?: "")
    }

    fun updateVipState(isVip: Boolean) {
        KvStore.putValue(KEY_VIP, isVip)
    }

    companion object {
        const val KEY_USER_ID = "qifu_record_user_id"
        const val KEY_USER_NAME = "qifu_record_user_name"
        const val KEY_VIP = "qifu_record_vip"
        private val INSTANCE = UserInfoRecorder()

        @JvmStatic
        fun getInstance(context: Context): UserInfoRecorder = INSTANCE
    }
}
