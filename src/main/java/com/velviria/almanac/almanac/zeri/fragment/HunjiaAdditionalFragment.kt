package com.velviria.almanac.almanac.zeri.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.ZeriFragmentHunjiaAdditionBinding
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import java.util.Calendar

/**
 * The wedding day's check for the couple (AlmanacNavigator.openHuangJiaAddition from a marriage day's detail page):
 * the man's birth ("ext_data"), the woman's ("ext_data_1") and the day ("ext_data_2"), all in milliseconds. It shows
 * the day and, for each of the two, whether the day clashes with the animal of their birth year.
 */
class HunjiaAdditionalFragment : Fragment() {

    companion object {
        fun newInstance(args: Bundle?) = HunjiaAdditionalFragment().apply { arguments = args }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ZeriFragmentHunjiaAdditionBinding.inflate(inflater, container, false)
        val args = arguments ?: Bundle()
        val day = Calendar.getInstance().apply { timeInMillis = args.getLong("ext_data_2", System.currentTimeMillis()) }
        val data = AlmanacHelper.getCachedAlmanacData(requireContext(), day)
        val clashed = data.animalzc
        fun person(label: Int, key: String): String {
            val year = Calendar.getInstance().apply { timeInMillis = args.getLong(key, System.currentTimeMillis()) }.get(Calendar.YEAR)
            val animal = Lunar.getAnimalIndex(year)
            return getString(if (animal == clashed) R.string.alc_hunjia_clash else R.string.alc_hunjia_no_clash,
                getString(label), year, Lunar.getAnimal(animal))
        }
        binding.tvDay.text = getString(R.string.alc_zeri_detail_solar, data.solarYear, data.solarMonth + 1, data.solarDay, data.weekCNStr) +
            "  " + data.lunarYearStr + data.lunarDateStr + "  " + data.animalzcStr
        binding.tvContent.text = person(R.string.alc_hunjia_male, "ext_data") + "\n" + person(R.string.alc_hunjia_female, "ext_data_1")
        return binding.root
    }
}
