package com.velviria.almanac.almanac.luopan.vm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.CompassParseData
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.system.CityResultLauncher
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import java.io.File
import java.io.FileOutputStream

/**
 * The AI compass: the chosen skin's dial, and the reading of the heading the phone points to
 * (facing and sitting mountains of the 24, the facing trigram), the deeper readings for members.
 */
class CompassAiVm : LoadingViewModel() {

    val currentCompass = MutableLiveData<Compass>()
    val currentCompassBitmap = MutableLiveData<Bitmap>()
    val compassAnalyseData = MutableLiveData<List<CompassParseData>>()

    private var degree = 0f

    private val mountains: Array<String> by lazy { ResourceHelper.getStringArray(R.array.alc_luopan_fangwei) }
    private val directions: Array<String> by lazy { ResourceHelper.getStringArray(R.array.alc_luopan_fangxiang) }
    private val trigrams: Array<String> by lazy { ResourceHelper.getStringArray(R.array.alc_luopan_bagua) }

    fun onPickerCompassChange(compass: Compass) {
        currentCompass.value = compass
        doUILaunch {
            doIOResult {
                Glide.with(Utils.getContext()).asBitmap().load(compass.img ?: "").submit().get()
            }.catchSuccess {
                currentCompassBitmap.value = it
            }
        }
    }

    /** A turn into another mountain reads the heading again once the readings are shown. */
    fun onDegreeChange(azimuth: Float) {
        val turned = mountainIndex(azimuth) != mountainIndex(degree)
        degree = azimuth
        if (turned && compassAnalyseData.value != null) loadCompassParseData()
    }

    /** The mountain (of 24, 15° each, the first centred on north) that [azimuth] falls in. */
    private fun mountainIndex(azimuth: Float) = (((azimuth + 7.5f) % 360f + 360f) % 360f / 15f).toInt() % 24

    /** The direction (of 8, 45° each, the first centred on north) that [azimuth] falls in. */
    private fun sectorIndex(azimuth: Float) = (((azimuth + 22.5f) % 360f + 360f) % 360f / 45f).toInt() % 8

    /** 0 facing mountain, 1 sitting mountain (the opposite one), 2 facing trigram, 3 sitting trigram. */
    fun getDirectionText(azimuth: Float, type: Int): String = when (type) {
        0 -> mountains[mountainIndex(azimuth)] + "向"
        1 -> mountains[mountainIndex(azimuth + 180f)] + "山"
        2 -> trigrams[sectorIndex(azimuth)] + "卦"
        else -> directions[sectorIndex(azimuth + 180f)] + trigrams[sectorIndex(azimuth + 180f)]
    }

    /** The readings of the present heading; the trigram readings are for members. */
    fun loadCompassParseData() {
        val res = Utils.getApp().resources
        compassAnalyseData.value = listOf(
            CompassParseData(res.getString(R.string.almanac_compass_ai_facing), getDirectionText(degree, 0), 0),
            CompassParseData(res.getString(R.string.almanac_compass_ai_sitting), getDirectionText(degree, 1), 0),
            CompassParseData(res.getString(R.string.almanac_compass_ai_trigram), getDirectionText(degree, 2), 1),
            CompassParseData(res.getString(R.string.almanac_compass_ai_sitting_trigram), getDirectionText(degree, 3), 1)
        )
        loadingSuccess()
    }

    /** Draws the page into a picture in the app's own pictures folder, which needs no permission ([launcher] asks none). */
    fun savePicture(launcher: CityResultLauncher, view: View) {
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = view.context.getExternalFilesDir("Pictures") ?: view.context.filesDir
        FileOutputStream(File(dir, "compass_${System.currentTimeMillis()}.png")).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
