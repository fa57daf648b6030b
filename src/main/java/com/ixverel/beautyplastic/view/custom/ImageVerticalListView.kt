/*
 * A vertical column of rounded images, one per string in the list. setImages rebuilds the children
 * only when the new list's contents differ from a cached copy, so repeated calls with equal lists
 * keep the existing views. Each image opens the image viewer with the whole list and its own
 * index.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.helper.RedirectHelper

class ImageVerticalListView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

  private val cacheImages by lazy(::createCacheList)

  init {
    orientation = VERTICAL
  }

  fun recycleImages() {
    (0 until childCount).map(::getChildAt).filterIsInstance<RoundRectImageView>().forEach(RoundRectImageView::reset)
  }

  private fun updateImages(images: ArrayList<String>) {
    // An empty list only clears the cache and keeps the current children, so the next non-empty
    // list always rebuilds.
    if (images.isEmpty()) {
      cacheImages.clear()
      return
    }
    // ArrayList equality compares elements in order, so a reordered list also triggers a rebuild.
    if (images != cacheImages) {
      cacheImages.clear()
      cacheImages.addAll(images)
      removeAllViews()
      recycleImages()
      images.asSequence().mapIndexed { index, image -> createImageView(images, index, image) }.forEach(::addView)
    }
  }

  private fun createImageView(list: ArrayList<String>, index: Int, image: String) =
    createRoundImage(image).apply {
      layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        .apply {
          // Every image except the first gets a 10dp gap above it.
          topMargin = if (index == 0) 0 else dpIntToPx(10)
        }
      setOnClickListener { openRedirect(this, list, index, it) }
    }

  private fun openRedirect(
    view: RoundRectImageView,
    list: ArrayList<String>,
    index: Int,
    view1: View?,
  ) {
    RedirectHelper.goImageViewer(view.context, list, index)
  }

  private fun createCacheList() = arrayListOf<String>()

  private fun createRoundImage(image: String) =
    RoundRectImageView(context).apply {
      scaleType(ImageView.ScaleType.FIT_XY)
      adjustViewBound()
      setRadius(dpIntToPx(12).toFloat())
      loadLongImage(image)
    }

  fun setImages(images: ArrayList<String>) {
    updateImages(images)
  }
}
