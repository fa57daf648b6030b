/*
 * Binds an event model to a card layout. The card shows a title, image, hot and ad icons and
 * hospital info, plus either a remaining-count line for model events or a price block with
 * discount and a struck-through original price. bindByModel fills these, ties the bookmark button
 * to the liked state and sets the click handlers. applyLayoutForType then shows or hides views by
 * event.type, overriding visibility chosen earlier, and the exhibition badge and rating are bound
 * last. clearSubscriptions resets texts, the image and the hot icon for reuse.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.HospitalItemBinding2
import dimens.dpToPx

/**
 * Field names differ from the binding ids they wrap (descriptionText is binding.titleText,
 * priceText is binding.subtitleText, ratingText is binding.countText); go by the id when editing
 * the layout.
 */
class OldEventCellViewHolder(itemView: View) : BindingViewHolder<HospitalItemBinding2>(itemView) {
    private val title by lazy { binding.tagText }
    private val image by lazy { binding.bannerImage }
    private val hotIcon by lazy { binding.topImage }
    private val adIcon by lazy { binding.bottomImage }
    private val clickArea by lazy { binding.tagLayout }
    private val bookmarkButton by lazy { binding.checkButton }

    private val nameText by lazy { binding.dateText }
    private val hospitalInfo by lazy { binding.hospitalInfo }
    private val descriptionText by lazy { binding.titleText }
    private val discountText by lazy { binding.priceText }
    private val priceText by lazy { binding.subtitleText }
    private val priceBadge by lazy { binding.badgeBottom }
    private val originalPriceText by lazy { binding.addressText }
    private val ratingBox by lazy { binding.footerLayout }
    private val ratingText by lazy { binding.countText }
    private val ratingCountText by lazy { binding.ratingText }

    override fun createBinding(itemView: View): HospitalItemBinding2 {
        return HospitalItemBinding2.bind(itemView)
    }

    /**
     * Title, ad icon and rating views are not cleared here, but every bindByModel call rewrites
     * them.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        image.reset()
        hotIcon.visibility = View.GONE
        nameText.text = ""
        hospitalInfo.setHospitalInfo(null, null)
        descriptionText.text = ""
        discountText.text = ""
        priceText.text = ""
        originalPriceText.text = ""
    }

    override fun bindItem(model: Model) {
        bindByModel(model as Event)
    }

    fun bindByModel(data: Event) {
        val askUserCount = data.askUserCount
        // With an askUserCount of 1234 the title joins the cell title, its suffix and the count
        // format filled with FormatUtils.formatThousands(1234), separated by single spaces; a null
        // count gives the bare cell title.
        title.text = if (askUserCount != null) {
            Global.requireAppContext().getString(R.string.event_cell_title) +
                    " " +
                    Global.requireAppContext().getString(R.string.event_cell_title_suffix) +
                    " " +
                    String.format(
                        Global.requireAppContext().getString(R.string.event_ask_user_count_format),
                        FormatUtils.formatThousands(askUserCount)
                    )
        } else {
            Global.requireAppContext().getString(R.string.event_cell_title)
        }
        image.load(data.image, 3)
        // Only an isHot of exactly 1 shows the icon; null or any other value hides it.
        if (data.isHot != 1) {
            goneViews(hotIcon)
        } else {
            showViews(hotIcon)
        }
        if (data.isAd == true) {
            showViews(adIcon)
        } else {
            goneViews(adIcon)
        }
        nameText.text = data.name
        hospitalInfo.setHospitalInfo(data.region, data.hospitalName)
        descriptionText.apply {
            visibility = if (data.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = data.description
        }
        // Model events show a closing label and a remaining count in place of prices.
        if (data.isModel == true) {
            discountText.text = if (data.isClosing == true) {
                Global.requireAppContext().getString(R.string.event_closing)
            } else {
                " "
            }
            // A null remainCount counts as 0, so the text becomes a single space.
            priceText.text = if ((data.remainCount ?: 0) > 0) {
                String.format(
                    Global.requireAppContext().getString(R.string.event_remain_count_format),
                    FormatUtils.formatKoreanCount(data.remainCount ?: 0)
                )
            } else {
                " "
            }
        } else {
            val priceOrigin = data.price ?: 0
            val price = data.discountPrice ?: 0
            // The rate comes from the model and is shown with a percent sign, e.g. 30 becomes
            // "30%".
            if (data.getDiscountRate() > 0) {
                showViews(discountText)
                discountText.text = "${data.getDiscountRate()}%"
            } else {
                goneViews(discountText)
            }
            priceText.text = FormatUtils.formatWonAmount(price)
            // For example, a price of 100000 with discountPrice 70000 and showOriginalPrice true
            // shows 100000 struck through. A zero price, equal prices or a false or null flag hide
            // it.
            if (priceOrigin > 0 && priceOrigin != price && data.showOriginalPrice == true) {
                showViews(originalPriceText)
                originalPriceText.text = FormatUtils.formatWonAmount(priceOrigin)
                originalPriceText.paintFlags =
                    originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                goneViews(originalPriceText)
            }
            priceBadge.badgeText =
                String.format(
                    Global.requireAppContext().getString(R.string.event_price_ratio_format),
                    data.priceRatio ?: 0
                )
        }
        // Keeps bookmarkButton selected only while isLikedVariable is true, with null treated as
        // not liked. The subscription is stored in subscriptions and, when non-null, in
        // disposables.
        data.isLikedVariable.asObservable()
            .map { it == true }
            .subscribe { bookmarkButton.isSelected = it }
            .also {
                subscriptions.add(it)
                disposables?.add(it)
            }
        clickArea.setOnClickListener { data.onLikeClick() }
        // Item clicks are debounced before opening the detail, while clickArea toggles the like
        // directly.
        itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                data.invokeDetailHandler()
            }
        })
        // Must run after the content branches, because it resets visibility of discountText,
        // originalPriceText and priceBadge. For "event.cell.price", for example, discount and
        // original price stay hidden even when a discount exists.
        applyLayoutForType(data)
        bindExhibition(data)
        bindRating(data)
    }

    private fun applyLayoutForType(event: Event) {
        when (event.type) {
            "event.cell.price" -> {
                goneViews(title, discountText, originalPriceText)
                showViews(descriptionText, priceBadge, clickArea)
            }

            "event.cell.price_small" -> {
                goneViews(title, discountText, originalPriceText, clickArea)
                showViews(descriptionText, priceBadge)
            }

            "event.cell.bookmark_small" -> {
                goneViews(title, priceBadge, originalPriceText)
                showViews(descriptionText, discountText, clickArea)
            }

            "event.cell.tag" -> {
                goneViews(descriptionText, priceBadge)
                showViews(title, discountText, originalPriceText, clickArea)
            }

            else -> {
                goneViews(title, priceBadge)
                showViews(descriptionText, discountText, originalPriceText, clickArea)
            }
        }
        // Width is set on every bind, so a recycled holder never keeps the previous type's fixed
        // or full width.
        if (event.type == "event.cell.price_small" || event.type == "event.cell.bookmark_small") {
            itemView.layoutParams.width =
                Global.requireAppContext().dpToPx(333)
        } else {
            itemView.layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun bindExhibition(event: Event) {
        binding.badgeTop.apply {
            visibility = if (event.eventExhibition != null) View.VISIBLE else View.GONE
            event.eventExhibition?.let {
                // A non-null textColor goes through Color.parseColor, which throws on a string it
                // cannot parse; a null textColor falls back to the default color resource.
                gradientTextColor =
                    it.textColor?.let { color -> Color.parseColor(color) } ?: ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.exhibition_badge_text_default,
                        null
                    )
                // Passing bgColor twice gives the gradient the same start and end color.
                gradientColor = "${it.bgColor},${it.bgColor}"
                badgeText = it.name
            }
        }
    }

    private fun bindRating(event: Event) {
        ratingBox.visibility =
            if (event.ratingScore != null) View.VISIBLE else View.GONE
        ratingText.text = "${event.ratingScore}"
        // The review count is formatted and wrapped in parentheses, e.g. "(" + formatted count +
        // ")".
        ratingCountText.text = "(${FormatUtils.formatKoreanCount(event.totalReviewCount)})"
    }
}
