/*
 * Binds an ExhibitionB to a cover-style cell: a background color with title text in a contrasting
 * color, two title lines, a thumbnail, a row of badges and a list of events. bindByModel sets up
 * the cover, then the badges, then the events, and wires clicks last. Taps on the cover area and
 * on the more button both open the detail and log a promotion click; they differ only in the area
 * label sent.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderBestExhibitionCellBBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.event.ExhibitionB
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ImageUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class BestExhibitionCellViewHolderB(itemView: View) :
    ModelBindingViewHolder<ViewholderBestExhibitionCellBBinding, ExhibitionB>(itemView) {

    override fun createBinding(itemView: View) =
        ViewholderBestExhibitionCellBBinding.bind(itemView)

    private fun setupBadges(b: ExhibitionB) {
        // The holder is recycled, so the old badges are removed first; without this step badges
        // from earlier binds would pile up in the row.
        binding.badges.removeAllViews()
        // Tag 199 gets the prepayment badge in front of the BEST badge
        if (b.tags.contains(199)) {
            binding.badges.addView(ImageView(itemView.context).apply {
                setImageResource(R.drawable.ic_badge_prepayment)
            })
            // A 4dp spacer separates the prepayment image from the BEST badge.
            binding.badges.addView(Space(itemView.context).apply {
                minimumWidth = 4.dpToPx()
            })
        }

        // The BEST badge is always added last. It uses one color value for both its text and its
        // stroke.
        binding.badges.addView(BadgeTextView(itemView.context).apply {
            badgeText = "BEST"
            val color = BadgeTextView.BadgeTextViewColor.WHITE_YELLOW
            textBadgeColor = color
            badgeStroke = color
            iconResId = R.drawable.ic_all_bestreview
            iconTint = R.color.gold_300
        })
    }

    private fun setupColor(b: ExhibitionB) {
        try {
            // parseColor throws IllegalArgumentException for a string it cannot read, and the
            // catch below handles that case.
            val color = Color.parseColor(b.backgroundColor)
            binding.background.setBackgroundColor(color)
            // A brightness above 127 counts as a light background and gets dark grey titles;
            // anything else gets white titles so the titles stay readable.
            if (ImageUtil.getBrightness(color) > 127) {
                binding.titleTop.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.grey_900
                    )
                )
                binding.titleBottom.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.grey_900
                    )
                )
            } else {
                binding.titleTop.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
                binding.titleBottom.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
            }
        } catch (e: IllegalArgumentException) {
            // An unparsable color leaves the current colors unchanged
        }
    }

    private fun setupCover(b: ExhibitionB) {
        setupColor(b)
        binding.titleTop.text = b.title1
        binding.titleBottom.text = b.title2
        binding.exhibitionImage.load(b.thumbnailImage)
    }

    /**
     * Builds a fresh adapter with this exhibition's events on every bind.
     */
    private fun setupEvents(b: ExhibitionB) {
        binding.events.apply {
            setHasFixedSize(true)
            adapter = object : ModelRecyclerAdapter() {}.apply { submitList(b.events) }
        }
    }

    /**
     * Runs the setup steps in order, then replaces the click listeners so they point at the
     * current data.
     */
    override fun bindByModel(data: ExhibitionB) {
        setupCover(data)
        setupBadges(data)
        setupEvents(data)
        arrayOf(
            binding.badges,
            binding.titleTop,
            binding.titleBottom,
            binding.background,
            binding.exhibitionImage
        ).forEach {
            it.setOnClickListener {
                data.runDetail()
                EventTracker.shared.sendClickPromotionListAreaButton(
                    data.id,
                    data.index,
                    data.tags,
                    "테마영역"
                )
            }
        }

        // The more button is an included layout, so the listener goes on its root view and logs a
        // different area label from the cover taps.
        binding.moreButton.root.setOnClickListener {
            data.runDetail()
            EventTracker.shared.sendClickPromotionListAreaButton(
                data.id,
                data.index,
                data.tags,
                "더보기"
            )
        }
    }
}
