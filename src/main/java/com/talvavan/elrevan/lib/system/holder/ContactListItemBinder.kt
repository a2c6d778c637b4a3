/*
 * Binds one contact row in a list and handles its actions: selecting the contact, opening feature
 * pages for it, and deleting it after a long press. Binding fills the row from the contact and
 * from the shared selected-contact state in ContactManager. The row's look depends on entryType.
 * Every selection goes through selectContact, which saves the contact id to preferences, updates
 * ContactManager and sends a broadcast. A confirmed delete calls the server, then removes the
 * contact from the adapter and the local database, and moves the selection if needed.
 */
package com.talvavan.elrevan.lib.system.holder

import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import com.talvavan.elrevan.lib.system.repository.network.NetworkRepository
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore
import com.lzy.okgo.model.HttpParams
import cache.ContactManager
import database.ContactDbManager
import dialog.ConfirmDialog
import pay.PayStatistics
import io.reactivex.disposables.Disposable
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fast.multitype.ViewBindingItemBinder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanLayoutItemContactBinding
import oms.mmc.fortunetelling.independent.base.core.ElreVanBaseApplication
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.elrevan.util.ContactAvatarUtils
import org.json.JSONException
import org.json.JSONObject
import pay.PayRecordHelper
import app.elrevan.navigation.ElreVanNavigator as ModuleRouter
import com.velviria.almanac.base.ext.ExtUtils

/**
 * entryType 0 shows the function rows and auto-selects a contact. Any other value hides those rows
 * and example contacts, and shows a plain select button.
 */
class ContactListItemBinder(private val activity: Activity, private val entryType: Int) : ViewBindingItemBinder<ElrevanContact, ElrevanLayoutItemContactBinding>() {
    protected override fun getLayoutId(): Int {
        return R.layout.elrevan_layout_item_contact
    }

    /**
     * Called by the select button with the row's contact. It is null until set, and then a tap
     * does nothing.
     */
    private var onContactClickListener: ((ElrevanContact) -> Unit)? = null

    fun getOnContactClickListener(): ((ElrevanContact) -> Unit)? {
        return onContactClickListener
    }

    fun setOnContactClickListener(listener: ((ElrevanContact) -> Unit)?) {
        this.onContactClickListener = listener
    }

    protected override fun onBindViewHolder(binding: ElrevanLayoutItemContactBinding?, item: ElrevanContact, holder: RViewHolder) {
        run bind@{
            // When binding is null, only the long-click handler after this block is attached.
            if (binding == null) return@bind

            binding.item = item
            // The example contact shows its example tag and never shows the paid mark, whatever
            // its pay record says.
            if ("ELREVAN_EXAMPLE_CONATCT_ID" == item.id) {
                binding.tvExample.setVisibility(View.VISIBLE)
                binding.ivPaid.setVisibility(View.GONE)
            } else {
                binding.tvExample.setVisibility(View.GONE)
                if (PayRecordHelper.getInstance().isPaid(item)) {
                    binding.ivPaid.setVisibility(View.VISIBLE)
                } else {
                    binding.ivPaid.setVisibility(View.GONE)
                }
            }

            //姓名、性别、头像
            binding.tvNickname.setText(item.name)
            // Only gender 1 counts as male. Any other value, including 0, gets the female text and
            // images.
            if (item.gender == 1) {
                binding.tvGender.setText(R.string.elrevan_plug_male)
                binding.ivAvatar.setImageResource(R.drawable.contact_list_avatar_male)
                binding.ContactItemIvGender.setImageResource(R.drawable.contact_list_gender_tip_male)
            } else {
                binding.tvGender.setText(R.string.elrevan_plug_famale)
                binding.ivAvatar.setImageResource(R.drawable.contact_list_avatar_female)
                binding.ContactItemIvGender.setImageResource(R.drawable.contact_list_gender_tip_female)
            }
            // A stored avatar for the contact's digest replaces the gender default set above. When
            // there is none, the default stays.
            val bitmap: Bitmap? = ContactAvatarUtils.getAvatarBitmap(activity, item.contact_digest)
            if (bitmap != null) {
                binding.ivAvatar.setImageBitmap(bitmap)
            }

            //阳历时间、阴历时间
            binding.tvBirthdaySolar.setText(item.getBirthdaySolarString(activity))
            binding.tvBirthdayLunar.setText(item.getBirthdayLunarString(activity))

            if (entryType == 0) {
                // With nothing selected, this row's contact becomes the selection. The bind then
                // stops here, so the remark text and the click handlers below are not set on this
                // pass.
                if (ContactManager.getInstance()?.getSelectedContact() == null) {
                    selectContact(item)
                    return@bind
                }
                // The select button is disabled only on the row whose id matches the current
                // selection.
                binding.ContactItemTvSelected.setEnabled(ContactManager.getInstance()?.getSelectedContact()!!.id != item.id)
                binding.ContactItemLlFunctions.setVisibility(View.VISIBLE)
                binding.ContactItemBzFunctions.setVisibility(View.VISIBLE)
            } else {
                // Outside entryType 0, example contacts are hidden by hiding the whole item
                // layout.
                if (item.isExample) {
                    binding.clItem.setVisibility(View.GONE)
                } else {
                    binding.clItem.setVisibility(View.VISIBLE)
                }
                binding.ContactItemLlFunctions.setVisibility(View.GONE)
                binding.ContactItemBzFunctions.setVisibility(View.GONE)
                binding.ContactItemTvSelected.setEnabled(true)
                binding.ContactItemTvSelected.setText(R.string.elrevan_contact_list_select)
            }

            // Both branches use the same format string. An empty or null remark formats with an
            // empty string, so the label text still shows.
            if (!TextUtils.isEmpty(item.remarks)) {
                binding.ContactItemRemark.setText(
                    String.format(
                        ExtUtils.getString(R.string.elrevan_person_remark_format),
                        item.remarks
                    )
                )
            } else {
                binding.ContactItemRemark.setText(
                    String.format(
                        ExtUtils.getString(R.string.elrevan_person_remark_format),
                        ""
                    )
                )
            }

            // Reads the listener when tapped, not when bound, so a listener set later still takes
            // effect.
            ExtUtils.setOnClick(binding.ContactItemTvSelected) { getOnContactClickListener()?.invoke(item) }
            // Each button selects this contact first, then opens the module named by its action
            // string.
            ExtUtils.setOnClick(binding.ContactItemTvMingPan) {
                openContactPage(item, "mingpan_main")
            }
            ExtUtils.setOnClick(binding.ContactItemTvAnalysis) {
                openContactPage(
                    item,
                    "mingpan_zi_shen"
                )
            }
            ExtUtils.setOnClick(binding.ContactItemTvLiuNian) {
                openContactPage(
                    item,
                    "action_liunian"
                )
            }
            ExtUtils.setOnClick(binding.ContactItemTvBzPaiPan) {
                openContactPage(
                    item,
                    "bazi"
                )
            }
            ExtUtils.setOnClick(binding.ContactItemTvBzAnalysis) {
                openContactPage(
                    item,
                    "bazi_analysis"
                )
            }
            ExtUtils.setOnClick(binding.ContactItemTvLiuYueYunShi) {
                openContactPage(
                    item,
                    "17_liuyue"
                )
            }
        }
        // Set outside the bind block, so long press works even when binding was null or the block
        // returned early.
        holder.itemView.setOnLongClickListener {
            onItemLongClick(item, it)
        }
    }

    private fun onItemLongClick(item: ElrevanContact, view: View): Boolean {
        showDeleteDialog(item)
        return true
    }

    /**
     * Only a confirm sends the delete request, keyed by contact_digest. Cancel, network errors and
     * completion do nothing.
     */
    private fun showDeleteDialog(contact: ElrevanContact) {
        PayStatistics.showConfirmDialog(activity, object : ConfirmDialog.OnButtonClickListener {
            override fun onSubmitClick() {
                val httpParams = HttpParams()
                httpParams.put("contact_digest", contact.contact_digest)
                NetworkRepository.getInstance().deleteContact(this@ContactListItemBinder, httpParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(activity.mainExecutor))
                    .subscribe(object : Observer<String> {

                        override fun onSubscribe(d: Disposable) {
                        }

                        // The response must be JSON with an integer "deleted". A count of 0 or
                        // less leaves the list, the database and the selection unchanged.
                        override fun onNext(result: String) {
                            try {
                                val `object` = JSONObject(result)
                                val deleted = `object`.getInt("deleted")
                                if (deleted > 0) {
                                    // The contact is removed only when the backing list is an
                                    // ArrayList. The adapter is refreshed either way.
                                    if (getItems() is ArrayList<*>) {
                                        (getItems() as ArrayList<Any>).remove(contact)
                                    }
                                    adapter.notifyDataSetChanged()
                                    ContactDbManager.getInstance().deleteContact(contact)
                                    // The selection is read after the adapter update but before
                                    // any reselection, so it may still be the deleted contact.
                                    val bean = ContactManager.getInstance()?.getSelectedContact()
                                    // If the deleted contact was the selected one, or nothing was
                                    // selected, the selection moves to the first remaining item.
                                    if (bean == null || bean.id == contact.id) {
                                        // For example, if the deleted contact was selected and two
                                        // rows remain, the first remaining row becomes the
                                        // selection.
                                        val first = selectFirstContact()
                                        // With no items left on entryType 0, the
                                        // user is sent to add a person and this screen closes.
                                        if ((first == false) && (entryType == 0)) {
                                            SelectedServiceStore.getInstance().setNeedRefresh(true)
                                            ModuleRouter.openModule(activity, "add_person_new", false)
                                            activity.finish()
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                // A missing "deleted" key or bad JSON is only logged, and nothing
                                // after the failing step runs.
                                e.printStackTrace()
                            }
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })
            }

            override fun onCancelClick() {
            }
        })
    }

    /**
     * Returns false when the list is empty or its first item is not a ElrevanContact. In that case
     * nothing is selected.
     */
    fun selectFirstContact(): Boolean {
        // Only the first item is checked. A non-contact first item returns false even if later
        // items are contacts.
        if (!getItems().isEmpty()) {
            val o = getItems()[0]
            if (o is ElrevanContact) {
                selectContact(o)
                return true
            }
        }
        return false
    }
    /**
     * The id saved under "main_yuncheng_person_ids" and the ContactManager selection are updated
     * together. If ContactManager has no instance, only the preference and the broadcast happen.
     */
    fun selectContact(contact: ElrevanContact) {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ElreVanBaseApplication.getContext())
        defaultSharedPreferences.edit().putString("main_yuncheng_person_ids", contact.id).apply()
        val contactManager: ContactManager? = ContactManager.getInstance()
        contactManager?.setSelectedContact(contact)
        val intent: Intent = Intent()
        // The broadcast carries "talvavan_elrevan_load_subs" = true, so receivers of this action
        // can reload for the new contact.
        intent.setAction("mmc.talvavan.elrevan.action.click")
        intent.putExtra("talvavan_elrevan_load_subs", true)
        activity.sendBroadcast(intent)
    }

    private fun openContactPage(contact: ElrevanContact, actionName: String) {
        // The old selected id is read before selectContact changes it. Comparing against it
        // decides whether rows need a refresh.
        val id = ContactManager.getInstance()?.getSelectedContact()?.id
        val differs = id != contact.id
        selectContact(contact)
        // The list is redrawn only when the selection changed, so select buttons update. If the
        // contact was already selected, the page opens without a redraw.
        if (differs) {
            adapter.notifyDataSetChanged()
        }
        ModuleRouter.openModule(activity, actionName, true)
    }
}
