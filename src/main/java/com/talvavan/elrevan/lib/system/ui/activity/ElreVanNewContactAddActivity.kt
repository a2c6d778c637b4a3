/*
 * Hosts the contact-adding fragment through the base activity's getFragmentClass and runs
 * ActivityInit after the base creation step. The back key goes to a BackKeyHandler made in
 * onCreate, whose callback finishes the activity. Any other key, or a back press before that
 * handler exists, goes to the base class.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.view.KeyEvent
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactAddFragment
import com.talvavan.elrevan.lib.system.utils.BackKeyHandler
import oms.mmc.fast.base.BaseCommonActivity
import vl.ActivityInit

class ElreVanNewContactAddActivity : BaseCommonActivity() {

    override fun getFragmentClass(): Class<*> {
        return ElreVanContactAddFragment::class.java
    }

    override fun onCreate() {
        super.onCreate()
        ActivityInit.init(this)
        mClickExit = BackKeyHandler(this) { _, _ ->
            finish()
        }
    }

    /**
     * Stays null until onCreate runs; while it is null, back presses fall through to the base
     * class.
     */
    private var mClickExit: BackKeyHandler? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Copied into a local val so that Kotlin can smart-cast it, since a mutable
                // property cannot be smart-cast after the null check.
                val mClickExit = mClickExit
                if (mClickExit != null) {
                    mClickExit.onKey(keyCode, event)
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
