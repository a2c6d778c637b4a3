package com.velviria.almanac.user.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velviria.almanac.user.fragment.UserCenterFragment

/** The user centre as a page of its own ("/user/act/main"): the user tab's fragment. */
class UserCenterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, UserCenterFragment()).commit()
        }
    }
}
