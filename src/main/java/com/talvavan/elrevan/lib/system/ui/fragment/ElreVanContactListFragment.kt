/*
 * Shows the user's saved contacts in a refreshable list with no paging, and either marks a tapped
 * contact as chosen or hands it back to the calling screen. ContactListViewModel supplies the rows
 * and is given to the base list through bindViewModel. The "type" argument is read in onCreate and
 * passed to ContactListItemBinder when rows are registered, so it must be read before
 * registration. A tap stores the contact and then runs judgeDoSomeThing. The ad close callback
 * runs judgeDoSomeThing again with that stored contact. The add button opens the add-contact
 * screen, and the list reloads when that screen reports a save.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels

import com.talvavan.elrevan.lib.system.holder.ContactListItemBinder
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanContactActivity
import com.talvavan.elrevan.lib.system.viewmodel.ContactListViewModel

import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.view.TopBarView
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.ui.fragment.BaseFastListAdViewFragment
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

import fastlist.FastListConfig as ListConfigBuilder

class ElreVanContactListFragment : BaseFastListAdViewFragment() {

    /**
     * The same instance is returned from bindViewModel, and the base list loads its rows from it.
     */
    private val viewModel: ContactListViewModel by viewModels()

    /**
     * This is assigned only in onItemRegister, so judgeDoSomeThing throws
     * UninitializedPropertyAccessException if it runs before items are registered.
     */
    private lateinit var contactItemBinder: ContactListItemBinder

    /**
     * 当前选中的联系人
     */
    private var currentChooseContact: ElrevanContact? = null

    /**
     * 当前类型的
     */
    private var mCurrentType: Int = 0

    /**
     * Only TYPE_DEFAULT is checked by value. Any other type, such as TYPE_HEPAN_SELECT (1), takes
     * the return-to-caller path.
     */
    companion object {
        const val TYPE_DEFAULT = 0
        const val REQUEST_ADD_PERSON = 1001
        const val TYPE_HEPAN_SELECT = 1
    }

    override fun moreConfig(config: ListConfigBuilder) {
        super.moreConfig(config)
        config.setEnableRefresh(true)
        config.setEnableLoadMore(false)
    }

    override fun bindViewModel(): BaseFastViewModel? {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_elrevan_contact_list, container, false).apply {
            onInitView(this)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<TopBarView>(R.id.vContactListTopBar).visibility = View.VISIBLE

        // If no contact has been tapped yet, currentChooseContact is null and closing the ad does
        // nothing.
        adCloseCallBack = {
            //广告页点击关闭后
            currentChooseContact?.let {
                judgeDoSomeThing(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.activity = activity
        super.onCreate(savedInstanceState)
        // If there are no arguments or no "type" key, the list runs in default mode (0).
        mCurrentType = arguments?.getInt("type", TYPE_DEFAULT) ?: TYPE_DEFAULT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ConstraintLayout>(R.id.ContactList_cvAddPerson).setOnClickListener { goAddPerson() }
    }

    override fun onItemRegister(adapter: RAdapter) {
        // The binder gets the list mode, so rows may differ between select mode and default mode.
        contactItemBinder = ContactListItemBinder(_mActivity, mCurrentType)
        contactItemBinder.setOnContactClickListener {
            judgeShowAdAndDoNext(it)
        }
        adapter.register(ElrevanContact::class.java, contactItemBinder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the add-contact screen reports a saved contact with result code 1
        if (requestCode == REQUEST_ADD_PERSON && resultCode == 1) {
            // Any other result code, including RESULT_CANCELED (0) and RESULT_OK (-1), leaves the
            // list unchanged.
            setData()
        }
    }

    /**
     * In default mode the contact is selected, then the host finishes if it is
     * ElreVanContactActivity, otherwise the list is redrawn; every other mode returns the contact to
     * the caller.
     */
    private fun judgeDoSomeThing(it: ElrevanContact) {
        if (mCurrentType == TYPE_DEFAULT) {
            contactItemBinder.selectContact(it)
            // A tap hosted in ElreVanContactActivity closes that screen. In any other host the
            // list stays open and is fully redrawn.
            if (activity is ElreVanContactActivity) {
                activity?.finish()
            } else {
                notify(it)
            }
        } else {
            hePanSelectArchiveCallback(it)
        }
    }

    private fun hePanSelectArchiveCallback(it: ElrevanContact) {
        // The caller reads the contact under the "contact" key together with RESULT_OK. If the
        // fragment is detached, activity is null and nothing is sent.
        val intent = Intent()
        intent.putExtra("contact", it)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun notify(it: ElrevanContact) {
        // Every row is redrawn so that the new selection made by selectContact shows up.
        listView?.let { lis ->
            lis.adapter?.notifyDataSetChanged()
        }
    }

    private fun judgeShowAdAndDoNext(it: ElrevanContact) {
        currentChooseContact = it
        judgeDoSomeThing(it)
    }

    private fun goAddPerson() {
        startActivityForResult(Intent(context, ElrevanContactAddActivity::class.java), REQUEST_ADD_PERSON)
    }

    /**
     * This only reloads the data through the view model and is public so the host can trigger it.
     */
    fun registerLoginBroadcastCallback() {
        viewModel.loadData()
    }
}
