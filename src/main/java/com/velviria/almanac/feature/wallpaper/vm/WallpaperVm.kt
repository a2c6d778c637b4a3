/*
 * Backs a wallpaper screen by fetching a wallpaper list from the server and keeping the current
 * selection and a preview flag in LiveData. It also turns the user's recorded birthday into four
 * heavenly-stem and four earthly-branch icons. A selected wallpaper, rendered in a View, can be
 * saved as a JPEG to the media store. Saving sits behind a storage permission request and, for
 * non-VIP users, a dialog followed by a full-screen ad. init must run before downloadPicture,
 * because it creates the launcher, and loadWallpaper fills items and then picks a selection
 * through updateSelectWallpaper.
 */
package com.velviria.almanac.feature.wallpaper.vm

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.SparseArray
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.expansion.getAppDrawable
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper
import com.velviria.almanac.feature.wallpaper.bean.WallpaperData
import com.velviria.almanac.feature.wallpaper.dialog.DownloadDialog
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.system.CityResultLauncher
import com.velviria.almanac.system.MultiplePermissionsCheck.PermissionResult
import com.velviria.almanac.utils.Utils
import app.util3.ImageSaver
import account.RecordModelCache
import account.VipManager
import converter.JsonConverter
import http.HttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import java.io.BufferedOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class WallpaperVm : LoadingViewModel() {

    /**
     * Stays null until init runs; until then downloadPicture requests nothing and does nothing.
     */
    private var launcher: CityResultLauncher? = null
    val items = MutableLiveData<MutableList<Wallpaper>>()

    val selectWallpaper = MutableLiveData<Wallpaper>()

    val isPreView = MutableLiveData(false)

    /**
     * Holds up to four drawables under keys 0 to 3 for year, month, day and time. The same
     * SparseArray instance is mutated and then reassigned to notify observers.
     */
    val tiangan = MutableLiveData(SparseArray<Drawable>())
    val dizhi = MutableLiveData(SparseArray<Drawable>())
    /**
     * On API 33 and above it asks for READ_MEDIA_IMAGES, otherwise for WRITE_EXTERNAL_STORAGE.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(READ_MEDIA_IMAGES)
    } else {
        arrayOf(WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Indexed by a cyclical value mod 10, so all ten entries are reachable.
     */
    private val tianGanIcons = listOf(
        R.mipmap.wallpaper_tiangan_1,
        R.mipmap.wallpaper_tiangan_2,
        R.mipmap.wallpaper_tiangan_3,
        R.mipmap.wallpaper_tiangan_4,
        R.mipmap.wallpaper_tiangan_5,
        R.mipmap.wallpaper_tiangan_6,
        R.mipmap.wallpaper_tiangan_7,
        R.mipmap.wallpaper_tiangan_8,
        R.mipmap.wallpaper_tiangan_9,
        R.mipmap.wallpaper_tiangan_10,
    )
    /**
     * Indexed by a cyclical value mod 12; for example, 40 % 12 = 4 selects wallpaper_dizhi_5.
     */
    private val diZhiIcons = listOf(
        R.mipmap.wallpaper_dizhi_1,
        R.mipmap.wallpaper_dizhi_2,
        R.mipmap.wallpaper_dizhi_3,
        R.mipmap.wallpaper_dizhi_4,
        R.mipmap.wallpaper_dizhi_5,
        R.mipmap.wallpaper_dizhi_6,
        R.mipmap.wallpaper_dizhi_7,
        R.mipmap.wallpaper_dizhi_8,
        R.mipmap.wallpaper_dizhi_9,
        R.mipmap.wallpaper_dizhi_10,
        R.mipmap.wallpaper_dizhi_11,
        R.mipmap.wallpaper_dizhi_12,
    )

    /**
     * Read only by updateSelectWallpaper, and only when no wallpaper is selected yet or the
     * selected one has a null id.
     */
    var defaultWallpaperId: String? = null

    /**
     * Reserves a media store entry first and returns silently if that fails. It then draws the
     * view at its measured size into a bitmap and writes it as a JPEG on IO. The view must already
     * be measured, because a zero width or height makes createBitmap throw.
     */
    private fun savePicture(view: View) {
        val context = view.context
        val insertImage = ImageSaver.insertImage(context) ?: return

        // The drawing happens before the coroutine starts, so the view is drawn on the calling
        // thread and only the compressed write runs on IO.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        doUILaunch {
            doIOResult {
                val outputStream = Utils.getContext().contentResolver.openOutputStream(insertImage)
                val bos = BufferedOutputStream(outputStream)
                // The finally block closes the stream even when compress throws, and that
                // exception then reaches notifyError as a toast.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    bos.flush()
                } finally {
                    bos.close()
                }
                // Returning the URI makes it the success value, which triggers the success toast
                // in catchSuccess.
                insertImage
            }.catchSuccess {
                showAppToast("保存成功")
            }?.notifyError {
                showAppToast(it.toString())
            }
        }
    }

    /**
     * Starts a full-screen ad that shows itself once it has loaded. The picture is saved only from
     * onCloseAd, so the save happens only after the ad is closed.
     */
    private fun showAd(activity: Activity, view: View) {
        val googleId = FbFullScreenAdInfo.NEW_FULL_SPLASH.googleId
        val ad = FullScreenAdView(activity).apply {
            setUpSettings(googleId)
            setIsAutoShow(true)
            start()
        }
        ad.setOnAdViewListener(object : BaseAdView.AdViewListener() {
            override fun onAdClicked(adInfo: BaseAdInfo) {
                super.onAdClicked(adInfo)
            }

            override fun onAdShow(adInfo: BaseAdInfo) {
                super.onAdShow(adInfo)
            }

            override fun onCloseAd() {
                super.onCloseAd()
                savePicture(view)
            }
        })
    }

    /**
     * Observes the record cache for as long as the activity's lifecycle lasts. Each record clears
     * both arrays, and only a birthday that parses with the given pattern refills them. For
     * example, a cyclicalDay of 23 gives tiangan_4 (23 % 10 = 3) and dizhi_12 (23 % 12 = 11).
     */
    fun init(context: FragmentActivity) {
        launcher = CityResultLauncher(context)

        RecordModelCache.instance.recordLiveData.observe(context) { recordModel ->
            val tianGan = tiangan.value!!
            // When parsing fails, both arrays are still cleared, but the LiveData is not
            // reassigned, so observers are not notified of the clear.
            tianGan.clear()
            val diZhi = dizhi.value!!
            diZhi.clear()
            recordModel.birthday.parseCalendar("yyyyMMddHHmmss")?.let { calendar ->
                val almanacData = AlmanacHelper.getCachedAlmanacData(context, calendar)
                tianGan.put(0, tianGanIcons[almanacData.cyclicalYear % 10].getAppDrawable())
                tianGan.put(1, tianGanIcons[almanacData.cyclicalMonth % 10].getAppDrawable())
                tianGan.put(2, tianGanIcons[almanacData.cyclicalDay % 10].getAppDrawable())
                tianGan.put(3, tianGanIcons[almanacData.cyclicalTime % 10].getAppDrawable())

                diZhi.put(0, diZhiIcons[almanacData.cyclicalYear % 12].getAppDrawable())
                diZhi.put(1, diZhiIcons[almanacData.cyclicalMonth % 12].getAppDrawable())
                diZhi.put(2, diZhiIcons[almanacData.cyclicalDay % 12].getAppDrawable())
                diZhi.put(3, diZhiIcons[almanacData.cyclicalTime % 12].getAppDrawable())

                // Assigning the same instance again is what pushes the new icons to observers.
                tiangan.value = tianGan
                dizhi.value = diZhi
            }
        }
    }

    fun clickPreview(boolean: Boolean) {
        isPreView.value = boolean
    }

    /**
     * Matches by id rather than by object identity, and returns false while nothing is selected.
     */
    fun isSelect(wallpaper: Wallpaper): Boolean {
        return selectWallpaper.value?.let { it.id == wallpaper.id } ?: false
    }

    /**
     * Builds headers signed for a GET on the wallpaper path and runs the request synchronously
     * inside a suspendCancellableCoroutine on IO. A successful response resumes with its body, and
     * a failure resumes with the response error or with UnknownError.
     */
    fun loadWallpaper() {
        doUILaunch {
            doIOResult {
                val params = HttpParams()
                val headers = HeaderBuilder.build(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/fees/lhl/wallpaper")
                headers.put(ApiClient.getCommonHeaders())
                val request = HttpClient.get<BaseBean<WallpaperData>>("${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}${"/fees/lhl/wallpaper"}")
                suspendCancellableCoroutine<BaseBean<WallpaperData>?> { continuation ->
                    val response = request
                        .params(params)
                        .headers(headers)
                        .converter(JsonConverter<BaseBean<WallpaperData>>(object : TypeToken<BaseBean<WallpaperData>>() {}.type))
                        .adapt().execute()
                    if (response?.isSuccessful == true) {
                        continuation.resume(response.body())
                    } else continuation.resumeWithException(response?.error() ?: UnknownError())
                }!!
            }.catchSuccess(dataConsumer { result: WallpaperData ->
                val list = items.value ?: arrayListOf()
                list.clear()
                result.wallpaper?.also { data -> list.addAll(data) }
                items.value = list
                // Runs after items is set, because it reads items.value to choose the selection.
                updateSelectWallpaper()
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }

    /**
     * Does nothing unless a wallpaper is selected. Once permission is granted, VIP users save at
     * once, while other users see a dialog whose callback starts the ad and saves after it closes.
     */
    fun downloadPicture(activity: FragmentActivity, view: View) {
        selectWallpaper.value ?: return

        launcher?.run {
            request(permissions, object : ActivityResultCallback<PermissionResult> {
                override fun onActivityResult(result: PermissionResult) {
                    result ?: return
                    if (result.isGranted()) {
                        // 用户同意了
                        if (!VipManager.isVip()) {
                            val aD = DownloadDialog {
                                showAd(activity, view)
                            }
                            aD.show(activity.supportFragmentManager)
                        } else {
                            savePicture(view)
                        }
                    } else {
                        // 这里需要告诉用户没有获得他的同意，所以做不了任何事
                        if (result.shouldShowRationale(view.context as Activity)) {
                            showAppToast("请在设置-权限开启存储权限")
                        }
                    }
                }
            })
        }
    }

    /**
     * Keeps the current selection by id, or falls back to defaultWallpaperId, and selects the
     * first list item with that id. If the selected id is "7" and the new list has no "7",
     * items[0] becomes selected. An empty list leaves the selection unchanged.
     */
    private fun updateSelectWallpaper() {
        items.value?.let { items ->
            val selectId = selectWallpaper.value?.id ?: defaultWallpaperId

            items.forEach { wallpaper ->
                if (wallpaper.id == selectId) {
                    selectWallpaper.value = wallpaper
                    // Returns from the whole function, so the items[0] fallback below is skipped.
                    return
                }
            }

            if (items.isNotEmpty()) {
                selectWallpaper.value = items[0]
            }
        }
    }

    /**
     * Notifies the adapter at the old selection's index, found with indexOf and equals, so that
     * row can redraw as unselected. The newly selected row is not notified here.
     */
    fun onSelectWallpaper(adapter: MultiTypeAdapter?, wallpaper: Wallpaper) {
        selectWallpaper.value?.run {
            items.value?.also { list ->
                val indexOf = list.indexOf(this)
                if (indexOf != -1) {
                    adapter?.notifyItemChanged(indexOf)
                }
            }
        }
        selectWallpaper.value = wallpaper
    }
}
