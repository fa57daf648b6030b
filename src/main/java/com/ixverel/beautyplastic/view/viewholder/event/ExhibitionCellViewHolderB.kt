/*
 * Binds an ExhibitionB model to a cell with two title lines, a row of badge views built from its
 * tags and a list of its events. bindByModel sets the titles, then setupBadges rebuilds the badge
 * row from scratch and setupEvents attaches a new adapter. Both the cell body and the more button
 * call runDetail and send a tracking event, each with its own label.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import android.widget.ImageView
import android.widget.Space
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionCellBBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.event.ExhibitionB
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ExhibitionCellViewHolderB(itemView: View) :
    ModelBindingViewHolder<ViewholderExhibitionCellBBinding, ExhibitionB>(itemView) {
    override fun createBinding(itemView: View): ViewholderExhibitionCellBBinding {
        return ViewholderExhibitionCellBBinding.bind(itemView)
    }

    private fun setupBadges(data: ExhibitionB) {
        // Badges are added as child views, so the row is cleared first. Without this, a recycled
        // holder would keep the previous model's badges and append the new ones after them.
        binding.badges.removeAllViews()

        // When tag 199 is present, its image badge is placed first with a 4dp spacer after it,
        // wherever 199 sits in the tag list.
        if (data.tags.contains(199)) {
            binding.badges.addView(ImageView(itemView.context).apply {
                setImageResource(R.drawable.ic_badge_prepayment)
            })
            binding.badges.addView(Space(itemView.context).apply {
                minimumWidth = 4.dpToPx()
            })
        }

        // Each tag maps to a configured BadgeTextView, or to null when it has no case here, 199
        // included. filterNotNull drops the nulls, so the row keeps the tags' order and shows only
        // tags 102 to 107. Duplicate tags produce duplicate badges.
        data.tags.map {
            when (it.toInt()) {
                102 -> {
                    BadgeTextView(itemView.context).apply {
                        badgeText = "바비톡 단독"
                        iconResId = R.drawable.ic_pritalix
                        iconTint = R.color.primary_700
                    }
                }
                103 -> {
                    BadgeTextView(itemView.context).apply {
                        badgeText = "최저가 보장"
                        iconResId = R.drawable.ic_check_xs
                        iconTint = R.color.community_800
                    }
                }
                104 -> {
                    BadgeTextView(itemView.context).apply {
                        badgeText = "입소문"
                        iconResId = R.drawable.ic_megaphone
                        iconTint = R.color.magenta_700
                    }
                }
                105 -> {
                    BadgeTextView(itemView.context).apply {
                        badgeText = "새로 나온"
                        iconResId = R.drawable.ic_special
                        iconTint = R.color.green_400
                    }
                }
                106 -> {
                    BadgeTextView(itemView.context).apply {
                        badgeText = "앱결제 특가"
                        iconResId = R.drawable.ic_specialsale
                        iconTint = R.color.treatment_800
                    }
                }
                107 -> {
                    BadgeTextView(itemView.context).apply {
                        badgeText = "이달의 핫딜"
                        iconResId = R.drawable.ic_fire
                        iconTint = R.color.red_500
                    }
                }
                else -> null
            }?.apply {
                // Badge colors are keyed by tag + 1000
                val type = it.toInt() + 1000
                // Stroke and text use the same color value; for tag 103 both get fromValue(1103).
                // Because this block follows ?.apply, it runs only for tags that produced a badge.
                badgeStroke = BadgeTextView.BadgeTextViewColor.fromValue(type)
                textBadgeColor = BadgeTextView.BadgeTextViewColor.fromValue(type)
            }
        }.filterNotNull().forEach {
            // A 4dp spacer follows every badge, so the row also ends with a trailing spacer.
            binding.badges.addView(it)
            binding.badges.addView(Space(itemView.context).apply {
                minimumWidth = 4.dpToPx()
            })
        }
    }

    private fun setupEvents(data: ExhibitionB) {
        // A new adapter is attached on each bind, so a recycled holder shows only the current
        // model's events. Unlike the first exhibition cell, no fixed-size flag or spacing
        // decoration is set here.
        binding.events.adapter = object: ModelRecyclerAdapter() {
        }.apply {
            this.submitList(data.events)
        }
    }
    override fun bindByModel(data: ExhibitionB) {
        binding.titleTop.text = data.title1
        binding.titleBottom.text = data.title2

        setupBadges(data)
        setupEvents(data)

        // The cell body sends tracking before runDetail, while the more button does the reverse.
        // Both report the same id, index and tags.
        binding.root.setOnClickListener {
            EventTracker.shared.sendClickPromotionListAreaButton(data.id, data.index, data.tags, "테마영역")
            data.runDetail()
        }

        binding.moreButton.root.setOnClickListener {
            data.runDetail()
            EventTracker.shared.sendClickPromotionListAreaButton(data.id, data.index, data.tags, "더보기")
        }
    }
}
