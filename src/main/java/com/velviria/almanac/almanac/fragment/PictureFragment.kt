/*
 * Shows a vertical list of online pictures parsed from a JSON parameter, and supplies the chosen
 * row's image as the shared element when leaving. Call setOnLineParams before the fragment is
 * shown: it fills both pictureList and the raw pictureJson. The JSON goes into the saved-state
 * bundle and is parsed again in onCreateView when the list is gone. onCreateView sets the exit
 * transition and postpones the enter transition, and initViews resumes it once the list has been
 * posted. choosePosition ties the shared-element callback and the scroll helper to one adapter
 * position.
 */
package com.velviria.almanac.almanac.fragment

import android.content.Context
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.DiscoverFmPictureBigBinding
import com.velviria.almanac.almanac.databinding.DiscoverItemPictureBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.OnLineIconBean
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.ext.previewImage
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import image.loadImageWithPlaceholderDrawable
import app.util3.JsonUtils
import app.promo.OnlineParams

class PictureFragment : BaseBindingFragment<DiscoverFmPictureBigBinding>() {
    /**
     * Parsed pictures fed to the adapter; null until setOnLineParams or a state restore fills it.
     */
    private var pictureList: List<OnLineIconBean>? = null
    /**
     * Raw JSON kept next to the list so onSaveInstanceState can store it without serializing the
     * list again.
     */
    private var pictureJson: String? = null
    private var choosePosition = 0

    private fun prepareTransitions() {
        exitTransition = TransitionInflater.from(context)
            .inflateTransition(R.transition.item_exit_transition)
        setExitSharedElementCallback(object : SharedElementCallback() {
            // Maps the first requested name to the ivImage view of the row at choosePosition. If
            // that row has no view holder, because it is scrolled away or not laid out, the map is
            // left as the framework passed it.
            override fun onMapSharedElements(names: List<String>, sharedElements: MutableMap<String, View>) {
                val selectedViewHolder = viewBinding.rvImage.findViewHolderForAdapterPosition(
                    choosePosition
                ) ?: return
                sharedElements[names[0]] = selectedViewHolder.itemView
                    .findViewById<View>(R.id.ivImage)
            }
        })
    }

    /**
     * Adds a one-shot layout listener that brings the row at choosePosition into view after the
     * next layout of the list.
     */
    private fun scrollToPosition() {
        viewBinding.rvImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            private fun scrollToChoosePosition(
                layoutManager: RecyclerView.LayoutManager?,
                fragment: PictureFragment
            ) {
                layoutManager?.scrollToPosition(fragment.choosePosition)
            }

            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removed first so the check runs only on the first layout after registration, not
                // on every later relayout.
                viewBinding.rvImage.removeOnLayoutChangeListener(this)
                val layoutManager = viewBinding.rvImage.layoutManager
                // Null when the row at choosePosition is not currently laid out.
                val viewAtPosition: View? = layoutManager?.findViewByPosition(choosePosition)
                // Scroll only when the chosen item is missing or not fully visible
                if (viewAtPosition == null || layoutManager?.isViewPartiallyVisible(
                        viewAtPosition,
                        false,
                        true
                    ) == true
                ) {
                    // Posted so the scroll runs after the current layout pass instead of inside
                    // the layout callback.
                    viewBinding.rvImage.post {
                        scrollToChoosePosition(
                            layoutManager, this@PictureFragment
                        )
                    }
                }
            }
        })
    }

    override fun initViews() {
        val mContext: Context? = context
        viewBinding.rvImage.layoutManager = LinearLayoutManager(mContext)
        viewBinding.rvImage.addItemDecoration(LinearDecoration().setBorder(10f))
        val adapter = PictureAdapter()
        viewBinding.rvImage.adapter = adapter
        adapter.resetNotify(pictureList)
        // Releases the enter transition postponed in onCreateView; posting lets the rows be
        // attached before the transition starts.
        viewBinding.rvImage.post { startPostponedEnterTransition() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no JSON was set, so a restore then leaves pictureList null.
        pictureJson?.let { outState.putString(KEY_PICTURE_JSON, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores from the bundle only when setOnLineParams has not already filled the list, so a
        // freshly set list is never overwritten by saved state.
        if (pictureList == null) {
            savedInstanceState?.getString(KEY_PICTURE_JSON)?.let {
                pictureJson = it
                pictureList = JsonUtils.fromJsonList(it, object : TypeToken<List<OnLineIconBean>>() {})
            }
        }
        // Both calls come before the view is created; initViews later calls
        // startPostponedEnterTransition to release the postponed transition.
        prepareTransitions()
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private inner class PictureAdapter : BaseRecyclerAdapter<OnLineIconBean>() {
        private fun openIcon(fragment: PictureFragment, bean: OnLineIconBean, view: View?) {
            // The preview needs a host activity, so a tap after the fragment is detached does
            // nothing; icon must be non-null here.
            fragment.activity?.let { previewImage(it, bean.icon!!) }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: OnLineIconBean) {
            // The cast holds because onCreateViewHolder always inflates
            // DiscoverItemPictureBinding.
            val binding = holder.binding as DiscoverItemPictureBinding
            val fragment = this@PictureFragment
            val imageView = binding.ivImage
            imageView.loadImageWithPlaceholderDrawable(bean.icon)
            holder.itemView.setOnClick { view -> openIcon(fragment, bean, view) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val binding = DiscoverItemPictureBinding.inflate(parent.getLayoutInflater(), parent, false)
            return RecyclerHolder(binding)
        }
    }

    /**
     * Reads the JSON through OnlineParams with key and value; the result must be non-null or the
     * !! throws. Returns this so it can be chained after construction.
     */
    fun setOnLineParams(context: Context, key: String, value: String): PictureFragment {
        val json = OnlineParams.getInstance().getParamWithContext(context, key, value)
        pictureList = JsonUtils.fromJsonList(json!!, object : TypeToken<List<OnLineIconBean>>() {})
        pictureJson = json
        return this
    }

    private companion object {
        /**
         * Bundle key under which pictureJson is saved and read back.
         */
        const val KEY_PICTURE_JSON = "picture_json"
    }
}
