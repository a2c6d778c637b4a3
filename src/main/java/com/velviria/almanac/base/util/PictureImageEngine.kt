/*
 * Connects the picture selector's ImageEngine to ImageLoadUtils, so album covers, grid thumbnails
 * and previews all load through one helper. A url containing "localPic:" is instead resolved to a
 * drawable resource by name.
 */
package com.velviria.almanac.base.util

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.velviria.almanac.util.ImageLoadUtils

class PictureImageEngine : ImageEngine {
    override fun loadAlbumCover(context: Context?, url: String?, view: ImageView?) {
        // A null view skips loading entirely.
        view?.let {
            ImageLoadUtils.loadImageInto(url,view)
        }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        ImageLoadUtils.loadImageInto(url,imageView,0)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // The name is the text between the first and second colon. For example, "localPic:bg_home"
        // looks up drawable bg_home. An unknown name makes getIdentifier return 0.
        if (url.contains("localPic:")){
            var resourceId: Int = context.resources.getIdentifier(url.split(":")[1], "drawable", context.packageName)
            ImageLoadUtils.loadResourceInto(resourceId,imageView)
        }else{
            ImageLoadUtils.loadImageInto(url,imageView)
        }

    }

    override fun loadImage(context: Context?, view: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        view?.let {
            ImageLoadUtils.loadImageInto(url,view)
        }
    }

    override fun pauseRequests(context: Context?) {

    }

    override fun resumeRequests(context: Context?) {
    }
}
