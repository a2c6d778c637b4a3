/*
 * Binds each user-file row from a UserFile: the name, a gender label, the birthday text and a
 * status tag. It also wires the change button so that a tap makes that file the store's default
 * user and then runs the constructor callback, letting the owner react.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.fate.R
import com.velviria.user_lib.entity.UserFile
import date.DateConverter
import user.file.UserFileStore
import java.util.HashMap

internal class UserFileListRvAdapter(var userChangeCallback: () -> Unit) : BaseRvAdapter<UserFile>() {
    override fun getDefaultLayout(): Int {
        return R.layout.fate_item_user_file
    }

    override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

    }

    override fun onDataUpdate(holder: Bra, position: Int, any: UserFile) {
        holder.getTextView(R.id.vTvName).text = any.username
        mContext?.let {
            // A gender of 0 maps to the female label, and every other value gets the male label.
            holder.getTextView(R.id.vTvGender).text = it.getString(if (any.gender == 0) R.string.fateMainFemale else R.string.fateMainMale)
        }

        // A null clear_hour counts as 0 here, so the date is shown without a time and is followed
        // by the not-clear-time text; any non-zero value adds HH:mm to the date.
        if (any.clear_hour ?:0 == 0){
            holder.getTextView(R.id.vTvBirthday).text = any.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmm", "yyyy年MM月dd日") } +
                    mContext?.resources?.getString(R.string.fateNotClearTime)
        }else{
            holder.getTextView(R.id.vTvBirthday).text = any.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmm", "yyyy年MM月dd日 HH:mm") }

        }
        holder.getTextView(R.id.vTvChange).setOnClickListener {
            UserFileStore.setDefaultUser(any)
            userChangeCallback.invoke()
        }
        // An example file always shows the example tag, even if it is also paid. Otherwise
        // paid_status 1 shows the bought tag and any other value hides the tag.
        if (any.is_example == true) {
            holder.getTextView(R.id.vTvHadBuyTag).text = mContext?.getString(R.string.fateExampleUser)
            holder.getTextView(R.id.vTvHadBuyTag).visibility = View.VISIBLE
        } else {
            if (any.paid_status == 1) {
                holder.getTextView(R.id.vTvHadBuyTag).text = mContext?.getString(R.string.fateMainHadBuy)
                holder.getTextView(R.id.vTvHadBuyTag).visibility = View.VISIBLE
            } else {
                holder.getTextView(R.id.vTvHadBuyTag).visibility = View.GONE
            }
        }
    }
}
