package com.velviria.almanac.discovery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velviria.almanac.discovery.R

/**
 * 百事通: the life-info page's content, which BaishiTongActivity shows under its title.
 */
class BaishiTongFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.alc_fragment_baishitong, container, false)
}
