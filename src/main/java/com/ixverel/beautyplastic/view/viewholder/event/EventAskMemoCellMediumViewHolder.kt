/*
 * Shows an EventAskMemo in a hospital-info cell: a badge, the category line, the region and
 * hospital name, the memo text, an optional star rating, and either a price-size icon row or a
 * formatted price row. bindByModel stores the model, renders it at once and registers an update
 * handler on it. Later updates re-render through the same setupEventAskMemo, so every field is
 * rewritten on each pass. bindItem is the generic entry point and casts the model before
 * delegating.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.HospitalInfoBinding
import com.ixverel.beautyplastic.R

class EventAskMemoCellMediumViewHolder(itemView: View) : BindingViewHolder<HospitalInfoBinding>(itemView) {

  override fun createBinding(itemView: View) = HospitalInfoBinding.bind(itemView)

  /**
   * Model this holder currently shows; the update handler compares against it by identity so a
   * callback from a model bound earlier does not overwrite a recycled holder.
   */
  private var boundMemo: EventAskMemo? = null

  fun bindByModel(data: EventAskMemo) {
    // Render now, then re-render this holder whenever the model later reports an update,
    // as long as this holder still shows that model.
    boundMemo = data
    setupEventAskMemo(data)
    data.setUpdateViewHandler { memo ->
      if (boundMemo === data) {
        setupEventAskMemo(memo)
      }
    }
  }

  override fun bindItem(model: Model) {
    // Throws ClassCastException if the adapter passes any other Model type.
    bindByModel(model as EventAskMemo)
  }

  private fun setupEventAskMemo(memo: EventAskMemo) {
    binding.badgeText.badgeText = memo.getBadgeTitle()
    val context: Context = Global.requireAppContext()
    val categoryFormat = context.getString(R.string.EventAskMemoCellMediumViewHolder_0)
    binding.reviewText.text = categoryFormat.format(memo.category).toSpanned()
    binding.hospitalInfo.setHospitalInfo(memo.region, memo.hospitalName)
    // Null or empty text shows a fixed placeholder in the disabled colour; otherwise the memo text
    // appears in the primary colour.
    if (memo.text.isNullOrEmpty()) {
      binding.distanceText.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
      binding.distanceText.text = "내용없음"
    } else {
      binding.distanceText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
      binding.distanceText.text = memo.text
    }
    // A null score counts as 0, so null, zero and negative scores all hide the rating view.
    val starScore = memo.starScore ?: 0
    if (starScore > 0) {
      binding.starRating.ratingStarCount = starScore
      showViews(binding.starRating)
    } else {
      goneViews(binding.starRating)
    }
    if (!memo.isEventAskMemoWrite) {
      // The icon depends on how many digits the price has; no price uses the last one
      val length = memo.realPrice?.toString()?.length
      // For example, realPrice 99999 has 5 digits and gets the small icon, 120000 (6) medium,
      // 1234567 (7) large, and 10000000 (8) xlarge. A null length matches no range and also falls
      // to xlarge.
      val drawable = when (length) {
        in 0..5 -> R.drawable.price_icon_small
        6 -> R.drawable.price_icon_medium
        7 -> R.drawable.price_icon_large
        else -> R.drawable.price_icon_xlarge
      }
      binding.iconImage.setImageResource(drawable)
      showViews(binding.infoRow)
      goneViews(binding.priceRow)
    } else {
      // A null price is formatted as 0.
      val formattedPrice = FormatUtils.formatThousands(memo.realPrice ?: 0)
      binding.priceText.text = formattedPrice
      goneViews(binding.infoRow)
      showViews(binding.priceRow)
    }
    // Set on every render and replacing the previous listener, so a click always reaches the memo
    // from the latest update.
    binding.root.setOnClickListener {
      memo.invokeDetailHandler()
    }
  }
}
