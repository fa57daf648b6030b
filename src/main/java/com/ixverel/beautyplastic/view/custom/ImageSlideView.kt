/*
 * A sideways-scrolling strip with one inflated item per ImageSlideItem, all placed in a single
 * LinearLayout child. Each item's image loads blurred or plain depending on the item's
 * isReportBlind flag. After setImages, subscribeBlindUpdates listens to ReportingHelper.subject
 * and matches each emitted Model to a slide by scheme. The matching slide is then flagged,
 * reloaded blurred and shows its tinted text and divider. reset clears the image views and drops
 * the list, so later reports match nothing.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.ui.binding.TintedTextBinding
import ui.dpIntToPx
import app.ui.filterNotNull as filterNotNullAndMap
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem

class ImageSlideView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

  /**
   * Kept parallel to the children of imageListLinearLayout: list index i is child i, which
   * markBlindAt relies on.
   */
  private var images: List<ImageSlideItem>? = null
  private val imageListLinearLayout by lazy {
    LinearLayout(context)
  }

  init {
    // The row fills the scroll view, and every slide item is added to it rather than to the scroll
    // view itself.
    addView(imageListLinearLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
  }

  fun setImages(images: List<ImageSlideItem>) {
    // Old items are removed first, so repeated calls replace the slides instead of appending to
    // them.
    imageListLinearLayout.removeAllViews()
    this.images = images
    images.asSequence().mapIndexed(::createItemView).forEach(imageListLinearLayout::addView)
  }

  /**
   * indexOfScheme yields null while no list is set and -1 when no scheme matches; the filter drops
   * -1 but lets null through.
   */
  fun subscribeBlindUpdates() =
    ReportingHelper.subject.asObservable().map(::indexOfScheme).filterNotNullAndMap()
      .filter(::isValidIndex).subscribe(::markBlindAt)

  fun reset() {
    (0..imageListLinearLayout.childCount).asSequence().map(imageListLinearLayout::getChildAt).filterIsInstance<ConstraintLayout>()
      .map { TintedTextBinding.bind(it).imageView }.forEach(RoundRectImageView::reset)
    images = null
  }

  /**
   * The first item has no left margin and every later one gets 4dp, giving a gap only between
   * slides.
   */
  private fun createItemView(index: Int, slideItem: ImageSlideItem): ConstraintLayout {
    val inflater = LayoutInflater.from(context)
    return with(TintedTextBinding.inflate(inflater, imageListLinearLayout, false)) {
      imageView.apply {
        loadImage(slideItem)
        setImageBackgroundColor(ContextCompat.getColor(Global.appContext(), ColorRes.image_background))
        setOnClickListener { slideItem.invokeDetailHandler() }
        // Lets the item re-run loadImage when its blur state changes elsewhere, so the picture
        // follows the flag.
        slideItem.setIsImageBlurHandler { loadImage(slideItem) }
      }
      listOf(tintedText, dividerView).forEach {
        // The tinted text and divider are shown only for reported-blind items, matching the
        // blurred image.
        it.visibility = if (slideItem.isReportBlind) View.VISIBLE else View.GONE
      }
      root.apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
          setMargins(if (index != 0) dpIntToPx(4) else 0, 0, 0, 0)
        }
      }
    }
  }

  private fun RoundRectImageView.loadImage(slideItem: ImageSlideItem) {
    if (slideItem.isReportBlind) {
      loadWithBlur(slideItem.smallImage, 1, 100)
    } else {
      load(slideItem.smallImage, 1)
    }
  }

  private fun findImageView(layout: FrameLayout) =
    layout.findViewById<RoundRectImageView>(ResourceIds.imageView)

  private fun indexOfScheme(model: Model) = images?.indexOfFirst { it.scheme == model.scheme }
  private fun isValidIndex(index: Int?) = index == null || index != -1
  private fun markBlindAt(index: Int?) {
    try {
      // The data flag is set before the view is updated, so a later setImages or blur handler sees
      // the item as blind.
      images?.get(index!!)?.isReportBlind = true
      imageListLinearLayout.getChildAt(index!!).run {
        TintedTextBinding.bind(this).apply {
          imageView.loadWithBlur(images?.get(index)?.smallImage, 1, 100)
          tintedText.visibility = View.VISIBLE
          dividerView.visibility = View.VISIBLE
        }
      }
    } catch (e: Exception) {
    }
  }
}
