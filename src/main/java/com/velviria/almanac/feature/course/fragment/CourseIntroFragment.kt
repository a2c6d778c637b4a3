/*
 * Shows the course introduction in a WebView. initViews first sets the WebView's settings and
 * clients, then observes CourseDetailsVm's courseData and loads the introduction URL each time it
 * emits.
 */
package com.velviria.almanac.feature.course.fragment

import android.webkit.WebSettings
import androidx.fragment.app.activityViewModels
import com.velviria.almanac.feature.course.vm.CourseDetailsVm
import com.velviria.almanac.feature.databinding.CourseFragmentIntroBinding
import com.velviria.almanac.fragment.BaseBindingFragment

class CourseIntroFragment : BaseBindingFragment<CourseFragmentIntroBinding>() {
    private val detailsVm: CourseDetailsVm by activityViewModels()

    override fun initViews() {
        with(viewBinding.webView) {
            settings.run {
                allowFileAccess = true
                domStorageEnabled = true
                setSupportMultipleWindows(true)
                // With wide viewport off, single-column layout and overview mode, the page is laid
                // out to the WebView's own width.
                useWideViewPort = false
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                loadWithOverviewMode = true
                javaScriptEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            webViewClient = IntroWebViewClient()
            webChromeClient = IntroWebChromeClient()
        }
        // Tied to viewLifecycleOwner so loading stops once the view is destroyed; a null
        // introduction leaves the current page unchanged.
        detailsVm.courseData.observe(viewLifecycleOwner) { courseModel ->
            courseModel.introduction?.also { intro -> viewBinding.webView.loadUrl(intro) }
        }
    }

}
