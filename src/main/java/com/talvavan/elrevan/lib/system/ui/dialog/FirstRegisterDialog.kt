package com.talvavan.elrevan.lib.system.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import user.UserManager

/** The home's first-run prompt to a signed-out user: signing in keeps the people and orders; the other button closes it. */
class FirstRegisterDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.elrevan_dialog_first_register, container, false).apply {
            findViewById<View>(R.id.first_register_login).setOnClickListener {
                UserManager.getMsgHandler().getLoginHandler().goLogin(context)
                dismissAllowingStateLoss()
            }
            findViewById<View>(R.id.first_register_close).setOnClickListener { dismissAllowingStateLoss() }
        }
}
