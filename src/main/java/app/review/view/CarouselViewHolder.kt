/*
 * Fills a review carousel card from a ReviewCarousel. bindCarousel first fills or hides the linked
 * event block, then sets the review thumbnail, text, star rating, rank badge and click handlers.
 * The event views, rating and badge are shown or hidden on each bind, so a recycled card gets
 * those views reset. Clicking the container opens the linked event's detail, while clicking the
 * section opens the review's own detail.
 */
package app.review.view

import com.ixverel.beautyplastic.R

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.ui.binding.DetailCardBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class CarouselViewHolder(itemView: View) : BindingViewHolder<DetailCardBinding>(itemView) {
    /**
     * With no event, the five event views are hidden and nothing else is touched. Otherwise all
     * five are made visible again, which a recycled card that last showed a null event needs.
     */
    private fun bindEvent(event: Event?) {
        if (event == null) {
            goneViews(
                binding.photo,
                binding.count,
                binding.ratingRow,
                binding.icon,
                binding.divider
            )
            return
        }
        binding.photo.isVisible = true
        binding.count.isVisible = true
        binding.ratingRow.isVisible = true
        binding.icon.isVisible = true
        binding.divider.isVisible = true
        binding.photo.load(event.image)
        binding.count.text = event.name
        binding.subtitle.text = FormatUtils.formatWonAmount(event.price ?: 0)
        // The discount rate is shown as a plain number with a percent sign, e.g. 15 becomes "15%".
        binding.title.text = "${event.getDiscountRate()}%"
        // The original price is shown struck through only when it is non-zero and differs from the
        // sale price. For example, original 50000 with price 40000 shows it, while original 40000
        // with price 40000 hides it.
        binding.caption.let { view ->
            if (event.getOriginalPrice() == 0 || event.getOriginalPrice() == event.price) {
                view.isGone = true
            } else {
                view.text = FormatUtils.formatWonAmount(event.getOriginalPrice())
                view.isVisible = true
                view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    private fun bindCarouselDetails(carousel: ReviewCarousel) {
        binding.thumbnail.load(carousel.GetImageThumbnail())
        binding.note.text = carousel.text
        // A null or zero rating hides the star row instead of drawing zero stars.
        if (carousel.rating != null && carousel.rating != 0) {
            binding.rating.ratingStarCount = carousel.rating
            binding.rating.isVisible = true
        } else {
            binding.rating.isGone = true
        }
        val ranking = carousel.ranking
        // A null ranking hides the badge; otherwise it is converted with toInt before a style is
        // picked.
        if (ranking != null) {
            updateBadge(ranking.toInt())
            binding.badge.isVisible = true
        } else {
            hideBadge()
        }

        // Container clicks do nothing when the carousel has no event. Both listeners are replaced
        // on each bind, so they refer to the current carousel.
        binding.container.setOnClickListener {
            onCarouselClick(carousel, it)
        }
        binding.section.setOnClickListener {
            onDetailClick(carousel, it)
        }
    }

    private fun hideBadge() {
        binding.badge.isGone = true
    }

    private fun onCarouselClick(carousel: ReviewCarousel, view: View) {
        carousel.getEventData()?.invokeDetailHandler()
    }

    private fun onDetailClick(carousel: ReviewCarousel, view: View) {
        carousel.invokeDetailHandler()
    }

    /**
     * Ranks 1 to 3 get their own background drawable, tail colour and text colour. Every other
     * rank gets a flat colour background, the shared tail colour and the default text colour. For
     * example, ranking 5 gives a ColorDrawable of the default background, rank_badge_tail, the
     * default text colour and the text "5위". Rank 2 shares its tail colour with the default case.
     */
    private fun updateBadge(ranking: Int) {
        val context = itemView.context
        binding.badge.apply {
            badgeBackground = when (ranking) {
                    1 -> {
                        ContextCompat.getDrawable(context, R.drawable.rank_badge_first)
                    }

                    2 -> {
                        ContextCompat.getDrawable(context, R.drawable.rank_badge_second)
                    }

                    3 -> {
                        ContextCompat.getDrawable(context, R.drawable.rank_badge_third)
                    }

                    else -> {
                        ColorDrawable(ContextCompat.getColor(context, R.color.rank_badge_default_background))
                    }
                }
            tailColor = when (ranking) {
                    1 -> {
                        ContextCompat.getColor(context, R.color.rank_badge_first_tail)
                    }

                    2 -> {
                        ContextCompat.getColor(context, R.color.rank_badge_tail)
                    }

                    3 -> {
                        ContextCompat.getColor(context, R.color.rank_badge_third_tail)
                    }

                    else -> {
                        ContextCompat.getColor(context, R.color.rank_badge_tail)
                    }
                }

            textColor = if (ranking == 1) {
                    ContextCompat.getColor(context, R.color.rank_badge_first_text)
                } else if (ranking == 2) {
                    ContextCompat.getColor(context, R.color.rank_badge_second_text)
                } else if (ranking == 3) {
                    ContextCompat.getColor(context, R.color.rank_badge_third_text)
                } else ContextCompat.getColor(context, R.color.rank_badge_default_text)
            text = ranking.toString() + "위"
        }
    }

    /**
     * The model must be a ReviewCarousel; any other type throws ClassCastException at the cast.
     */
    override fun bindItem(model: Model) {
        bindCarousel(model as ReviewCarousel)
    }

    /**
     * The event block and the review details set disjoint views, so their order does not change
     * the result.
     */
    fun bindCarousel(data: ReviewCarousel) {
        bindEvent(data.getEventData())
        bindCarouselDetails(data)
    }

    override fun createBinding(itemView: View): DetailCardBinding =
        DetailCardBinding.bind(itemView)
}
