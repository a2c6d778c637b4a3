package image

import com.opensource.svgaplayer.SVGAImageView

/** The animation at [url] played in this view, as loadSvgaImage plays it. */
fun SVGAImageView.loadSvgaWithOptions(url: String?) = loadSvgaImage(url)
