/*
 * Fills a user row from a RecordModel with the name, a formatted birthday and a gender icon. The
 * birthday is parsed from a yyyyMMddHHmmss string, and a lunar label is put in front of it when
 * the record is not solar. createBinding inflates the row without attaching it to the parent.
 */
package fate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderUserBinding
import date.DateConverter

class UserRecordHolder : BaseItemHolder<RecordModel, FateHolderUserBinding>() {

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderUserBinding>,
        item: RecordModel,
        viewBinding: FateHolderUserBinding
    ) {
        // Solar records get an empty prefix, so only the date shows.
        val isSolarText = if (!item.isSolar) {
            AlmanacApplication.context.resources.getString(R.string.fateLunar)
        } else {
            ""
        }
        viewBinding.vTvName.text = item.name
        // When defaultHour() is true the hour is left out. For example, "19900512083000" shows as
        // 1990年05月12日, or otherwise as 1990年05月12日08时. A null birthday leaves only the prefix.
        if (item.defaultHour()) {
            viewBinding.vTvBirthday.text = isSolarText +
                    (item.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmmss", "yyyy年MM月dd日") } ?: "")
        } else {
            viewBinding.vTvBirthday.text = isSolarText +
                    (item.birthday?.let { DateConverter.convert(it, "yyyyMMddHHmmss", "yyyy年MM月dd日HH时") } ?: "")
        }
        // Every record that is not male gets the girl icon.
        if (item.isMale) {
            viewBinding.vImageGender.setImageResource(R.drawable.fate_boy)
        } else {
            viewBinding.vImageGender.setImageResource(R.drawable.fate_girl)
        }
    }

    override fun createBinding(parent: ViewGroup): FateHolderUserBinding {
        return FateHolderUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
