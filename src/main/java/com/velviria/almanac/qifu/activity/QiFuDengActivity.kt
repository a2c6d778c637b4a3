package com.velviria.almanac.qifu.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.fragment.QifuMyDengFragment

/**
 * The prayer hub's lamp offering: hosts the list of the user's lamps (QifuMyDengFragment, from the lamp server); the
 * lamp whose offering button is tapped is set on the altar, and the hub hears result 100 (offering changed).
 */
class QiFuDengActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qifu_activity_deng)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.qifu_deng_list, QifuMyDengFragment()).commit()
        }
    }
}
