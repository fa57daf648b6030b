/*
 * Shows an EventAskMemo as a photo-overlay row: an optional thumbnail from the first image, a
 * bracketed price followed by a hospital label, the category, an info line and a capped comment
 * count. bindByModel records the bound model, renders it, and registers an update handler that
 * re-renders only while this holder still shows that model. The two builder methods compose
 * display strings from string resources and the app context, and setupEventAskMemo places them
 * into views. The click listener is attached once per bind, not once per render.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.PhotoOverlayBinding
import com.ixverel.beautyplastic.R

class EventAskMemoViewHolder(itemView: View) : BindingViewHolder<PhotoOverlayBinding>(itemView) {

  override fun createBinding(itemView: View) = PhotoOverlayBinding.bind(itemView)

  /**
   * Each view is resolved from the binding on first access and cached after that.
   */
  private val thumbnailView: RoundRectImageView by lazy { binding.photoView }
  private val barrier: Barrier by lazy { binding.barrierTwo }
  private val counterText: AppCompatTextView by lazy { binding.textTwo }
  private val titleText: AppCompatTextView by lazy { binding.textThree }
  private val subtitleText: AppCompatTextView by lazy { binding.textFour }
  private val dateText: AppCompatTextView by lazy { binding.textOne }

  private var boundMemo: EventAskMemo? = null

  fun bindByModel(data: EventAskMemo) {
    boundMemo = data
    setupEventAskMemo(data)
    data.setUpdateViewHandler { memo ->
      if (boundMemo === data) {
        setupEventAskMemo(memo)
      }
    }
    // Captures the model passed to bind, not the memo delivered by later updates.
    itemView.setOnClickListener {
      data.invokeDetailHandler()
    }
  }

  override fun bindItem(model: Model) {
    bindByModel(model as EventAskMemo)
  }

  private fun buildInfoLine(memo: EventAskMemo): String {
    val userName = memo.getUser()?.name ?: ""
    val context: Context = Global.requireAppContext()
    val memoCount = context.getString(R.string.EventAskMemoCellViewHolder_0)
    // The view count is filled into this resource's format string.
    val viewCount = String.format(memoCount, memo.getViewCount())
    val separator = context.getString(R.string.EventAskMemoCellViewHolder_1)
    // The result starts with a space. A missing user name is formatted as an empty string.
    return String.format(" %s %s %s %s %s", separator, userName, separator, viewCount, memo.firstWriteAt)
  }

  private fun buildPriceText(memo: EventAskMemo): String {
    val context: Context = Global.requireAppContext()
    // A missing price is replaced by the resource text with "???" filled in. For example, a 50000
    // price gives "[" + formatWonAmount(50000) + "]" followed by the formatted hospital label.
    val price = if (memo.realPrice != null) {
      FormatUtils.formatWonAmount(memo.realPrice ?: 0)
    } else {
      String.format(context.getString(R.string.EventAskMemoCellViewHolder_2), "???")
    }
    val hospitalLabel = String.format(context.getString(R.string.EventAskMemoCellViewHolder_3), memo.hospitalName)
    return String.format("[%s]%s", price, hospitalLabel)
  }

  private fun setupEventAskMemo(memo: EventAskMemo) {
    // A null image list, an empty list or an empty URL all hide the thumbnail and set the barrier
    // margin to 0. Otherwise the margin is 8 and the image is loaded.
    val imageUrl = memo.getImages()?.firstOrNull()?.smallImage
    if (imageUrl.isNullOrEmpty()) {
      barrier.setDpMargin(0)
      goneViews(thumbnailView)
    } else {
      barrier.setDpMargin(8)
      showViews(thumbnailView)
      thumbnailView.load(imageUrl)
    }
    // counterText receives the price and hospital line, and dateText receives the comment count.
    counterText.text = buildPriceText(memo)
    titleText.text = memo.category
    subtitleText.text = buildInfoLine(memo)
    // The comment count is passed with 999 as its cap.
    dateText.text = FormatUtils.formatCappedCount(memo.commentCount, 999)
  }
}
