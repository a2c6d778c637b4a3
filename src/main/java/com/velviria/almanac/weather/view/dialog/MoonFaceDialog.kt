/*
 * Shows one moon phase's description, verse and image above a 4-column grid of all phases. Tapping
 * a phase swaps those three views. The caller sets name and index. onActivityCreated maps name to
 * a grid position through map, finds the matching entry in the moonInfoArray resource, and hands
 * the array and index to the adapter. The adapter reports taps through onClickMoonItem, which
 * updates the same views the first lookup filled.
 */
package com.velviria.almanac.weather.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.velviria.almanac.base.dialog.BaseFragmentDialog
import com.velviria.almanac.weather.R
import com.velviria.almanac.weather.adapter.MoodDiaogRvAdapter
import com.velviria.almanac.weather.databinding.AlcDialogWeatherMoonFaceBinding

/**
 * 月相
 */
class MoonFaceDialog : BaseFragmentDialog(), MoodDiaogRvAdapter.OnMoonItemClickListener {
    var name: String? = null
    var index = 0
    private lateinit var mainBinding: AlcDialogWeatherMoonFaceBinding
    private val adapter= MoodDiaogRvAdapter()

    /**
     * Maps a phase name to a grid position from 0 to 7; initHashmap fills it in onActivityCreated.
     */
    private val map = HashMap<String,Int>()

    private fun initHashmap(){
        map["新月"] = 0
        map["娥眉月"] = 1
        map["上玄月"] = 2
        map["盈凸月"] = 3
        map["满月"] = 4
        map["亏凸月"] = 5
        map["下玄月"] = 6
        map["残月"] = 7
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding=AlcDialogWeatherMoonFaceBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun getDialogWidth(): Int {
        return (0.85 * requireActivity().resources.displayMetrics.widthPixels).toInt()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initHashmap()
        val manager = GridLayoutManager(context, 4)
        mainBinding.moonNameListRv.layoutManager = manager
        mainBinding.moonNameListRv.adapter = adapter
        // name must be non-null here or !! throws. Any name containing 亏眉月 is then treated as 残月.
        if(name!!.contains("亏眉月")){//亏眉月按残月处理
            name = "残月"
        }
        // A name not in map selects position 0; e.g. 满月 selects 4 and 残月 selects 7.
        if(map[name] == null){
            adapter.selectIndex = 0
        }else{
            adapter.selectIndex = map[name]!!
        }
        adapter.setCallback(this)
        val array = resources.getStringArray(R.array.moonInfoArray)
        for (entry in array) {
            // Each entry holds at least four parts separated by -_-: name, description, verse and
            // drawable name. The drawable name is resolved to a resource id at runtime.
            val split = entry.split("-_-")
            if (split[0] == name) {
                mainBinding.moonDescTv.text=split[1]
                mainBinding.alcMoonVerseTv.text=split[2]
                val moodDrawable = resources.getIdentifier(split[3], "drawable", requireContext().packageName)
                Glide.with(requireContext()).load(moodDrawable).into(mainBinding.moodImg)
                // Only the first entry with a matching name is used. With no match, the three
                // views keep their layout defaults.
                break
            }
        }
        adapter.setDate(array, index)
    }

    /**
     * The name argument is unused; only info, verse and img drive the views.
     */
    override fun onClickMoonItem(name: String, verse: String, info: String, img: String) {
        mainBinding.moonDescTv.text=info
        mainBinding.alcMoonVerseTv.text=verse
        val moodDrawable = resources.getIdentifier(img, "drawable", requireContext().packageName)
        Glide.with(requireContext()).load(moodDrawable).into(mainBinding.moodImg)
    }
}
