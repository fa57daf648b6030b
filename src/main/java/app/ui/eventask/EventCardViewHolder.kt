/*
 * Binds an Event to a list card. bindItem casts the generic Model to Event, and bindEvent fills
 * the views through bindCard, then installs a click listener that calls the event's detail
 * handler. bindCard handles each optional section by testing one field of the event. It either
 * fills the matching view and passes it to showViews, or passes it to goneViews, so a reused
 * holder does not carry a section over from an earlier event. The HOT and ranking cases write to
 * the same nameText, cardView and coverImage views, and HOT is checked first.
 */
package app.ui.eventask

import com.ixverel.beautyplastic.R

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.ui.binding.HospitalCardBinding3
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import androidx.core.content.ContextCompat as DrawableLoader
import androidx.core.content.res.ResourcesCompat as ApiFactory
import androidx.core.graphics.drawable.DrawableCompat

class EventCardViewHolder(itemView: View) : BindingViewHolder<HospitalCardBinding3>(itemView) {
    override fun createBinding(itemView: View): HospitalCardBinding3 = HospitalCardBinding3.bind(itemView)

    override fun bindItem(model: Model) {
        // The cast is unchecked, so a Model that is not an Event throws ClassCastException here.
        bindEvent(model as Event)
    }

    fun bindEvent(data: Event) {
        bindCard(data)
        // The listener is replaced on every bind and captures this data, so a click on a recycled
        // view reaches the event bound last.
        itemView.setOnClickListener { onCardClick(data, it) }
    }

    private fun onCardClick(event: Event, view: View) {
        event.invokeDetailHandler()
    }

    private fun bindCard(event: Event) {
        binding.bannerImage.load(event.image)
        binding.hospitalInfo.setHospitalInfo(event.region, event.hospitalName)
        binding.hospitalInfo.setFontSize(12f)
        binding.ratingText.text = event.name
        binding.ratingText.visibility = if (event.name.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null price is formatted as zero instead of hiding the price text.
        val price = FormatUtils.formatWonAmount(event.price ?: 0)
        binding.addressText.text = price

        // isAd is compared with true so that null counts as false; isBoosting alone is enough to
        // show the action button.
        if (event.isAd == true || event.isBoosting) {
            showViews(binding.actionButton)
        } else {
            goneViews(binding.actionButton)
        }

        // Only the exact value 1 counts as hot; any other value falls through to the ranking
        // check.
        if (event.isHot == 1) {
            binding.nameText.text = "HOT"
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(Global.requireAppContext(), R.color.hot_accent))
            binding.coverImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.requireAppContext(), R.color.hot_icon_tint))
            showViews(binding.infoLayout)
        } else if (event.ranking != null) {
            binding.nameText.text = event.ranking.toString() + "위"
            // Ranks up to 3 get the top colours: a ranking of 2 shows "2위" with
            // rank_top_card_background, while 5 shows "5위" with rank_card_background.
            if (event.ranking!! <= 3) {
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(Global.requireAppContext(), R.color.rank_top_card_background))
                binding.coverImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.requireAppContext(), R.color.rank_top_icon_tint))
            } else {
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(Global.requireAppContext(), R.color.rank_card_background))
                binding.coverImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.requireAppContext(), R.color.rank_icon_tint))
            }
            showViews(binding.infoLayout)
        } else {
            goneViews(binding.infoLayout)
        }

        if (event.ratingScore != null) {
            showViews(binding.bottomBar)
            binding.distanceText.text = event.ratingScore.toString()
            // totalReviewCount must be non-null whenever ratingScore is set, because the !! throws
            // otherwise; the formatted count is wrapped in parentheses.
            val reviewCountText = FormatUtils.formatKoreanCount(event.totalReviewCount!!)
            binding.openingText.text = "($reviewCountText)"
        } else {
            goneViews(binding.bottomBar)
        }

        if (event.eventExhibition != null) {
            showViews(binding.phoneText)
            val exhibition = event.eventExhibition
            if (exhibition != null) {
                val bgColor = exhibition.bgColor
                // A missing colour falls back to the default resource colour. A present one must
                // be a string Color.parseColor accepts, such as "#FF8800", or it throws
                // IllegalArgumentException; textColor below follows the same rule.
                val backgroundTintList = if (bgColor == null) {
                    ColorStateList.valueOf(ApiFactory.getColor(itemView.resources, R.color.exhibition_background_default, null))
                } else {
                    ColorStateList.valueOf(Color.parseColor(bgColor))
                }
                binding.phoneText.backgroundTintList = backgroundTintList
                binding.phoneText.text = exhibition.name
                val textColor = exhibition.textColor
                val textColorStateList = if (textColor == null) {
                    ColorStateList.valueOf(ApiFactory.getColor(itemView.resources, R.color.exhibition_text_default, null))
                } else {
                    ColorStateList.valueOf(Color.parseColor(textColor))
                }
                binding.phoneText.setTextColor(textColorStateList)
            }
        } else {
            goneViews(binding.phoneText)
        }

        // getType is reached through a safe call, so a null specialDiscount fails the comparison
        // and hides reviewText.
        if (event.specialDiscount?.getType() == "first_visit") {
            binding.reviewText.text = event.specialDiscount?.getText()
            // If getDrawable returns null, apply is skipped and the start drawable is cleared;
            // otherwise the icon is tinted with hot_accent first.
            val icon = DrawableLoader.getDrawable(itemView.context, R.drawable.first_visit_icon)?.apply {
                DrawableCompat.setTintList(this, ColorStateList.valueOf(ApiFactory.getColor(itemView.resources, R.color.hot_accent, null)))
            }
            binding.reviewText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            showViews(binding.reviewText)
        } else {
            goneViews(binding.reviewText)
        }
    }
}
