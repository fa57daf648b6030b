/*
 * Binds an event model into a detail row and resets it for reuse. bindData reads remote-config
 * styling for the header, then fills in the name, description, apply-count badge, discount rate,
 * prices, date range, images and the optional target and side-effect sections. clearSubscriptions
 * blanks every text field, releases Glide requests on child ImageViews and empties the image
 * container, so a recycled holder starts from no content. Views are looked up on first access and
 * cached for the holder's lifetime.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.ktx.get
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class EventDetailViewHolder(itemView: View): ModelViewHolder(itemView) {

    /**
     * Each view is resolved once from itemView on first use; the cast throws if the layout lacks
     * the id or the view has another type.
     */
    private val nameText: TextView by lazy { itemView.findViewById(R.id.name_text) as TextView }
    private val badgeApplyCountTextView: TextView by lazy { itemView.findViewById(R.id.badge_ask_user_count) as TextView }
    private val discountArrowImage: ImageView by lazy { itemView.findViewById(R.id.discount_arrow_image) as ImageView }
    private val discountRateText: TextView by lazy { itemView.findViewById(R.id.discount_rate_text) as TextView }
    private val discountPriceText: TextView by lazy { itemView.findViewById(R.id.discount_price_text) as TextView }
    private val priceText: TextView by lazy { itemView.findViewById(R.id.price_text) as TextView }
    private val eventDateLayout: LinearLayout by lazy { itemView.findViewById(R.id.event_date_layout) as LinearLayout }
    private val dateText: TextView by lazy { itemView.findViewById(R.id.date_text) as TextView }
    private val descriptionText: TextView by lazy { itemView.findViewById(R.id.description_text) as TextView }
    private val imageLayout: LinearLayout by lazy { itemView.findViewById(R.id.image_layout) as LinearLayout }

    private val eventTargetTitleText: TextView by lazy { itemView.findViewById(R.id.event_target_title_text) as TextView }
    private val eventTargetText: TextView by lazy { itemView.findViewById(R.id.event_target_text) as TextView }
    private val eventSideEffectTitleText: TextView by lazy { itemView.findViewById(R.id.event_side_effect_title_text) as TextView }
    private val eventSideEffectText: TextView by lazy { itemView.findViewById(R.id.event_side_effect_text) as TextView }

    init {
        // forceHasOverlappingRendering exists only from API 24 (N); declaring no overlapping
        // content lets alpha changes skip an offscreen buffer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemView.forceHasOverlappingRendering(false)
        }
    }

    /**
     * Title and body are toggled as a pair. A null string and an empty string both hide them, and
     * the hidden text is left as it was until clearSubscriptions blanks it.
     */
    private fun checkTargetAndSideEffect(event: Event) {
        if (event.target?.isNotEmpty() == true) {
            eventTargetTitleText.visibility = View.VISIBLE
            eventTargetText.visibility = View.VISIBLE
            eventTargetText.text = event.target
        } else {
            eventTargetTitleText.visibility = View.GONE
            eventTargetText.visibility = View.GONE
        }
        if (event.sideEffect?.isNotEmpty() == true) {
            eventSideEffectTitleText.visibility = View.VISIBLE
            eventSideEffectText.visibility = View.VISIBLE
            eventSideEffectText.text = event.sideEffect
        } else {
            eventSideEffectTitleText.visibility = View.GONE
            eventSideEffectText.visibility = View.GONE
        }
    }

    // Header text sizes, styles and colours come from remote config; bad values are ignored.
    private fun testABHeader() {
        // Any exception, such as parseColor rejecting a malformed colour, skips every remaining
        // setting in the block, and those views keep their previous values. Bold is only ever
        // applied here and never set back to normal.
        try {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, RemoteConfigManager.remoteConfig[RemoteConfigManager.RemoteConfigKey.EventDetailNameSize.paramName].asDouble().toFloat())
            if (RemoteConfigManager.remoteConfig[RemoteConfigManager.RemoteConfigKey.EventDetailNameStyle.paramName].asString() == "bold") {
                nameText.setTypeface(null, Typeface.BOLD)
            }

            // "#" is prepended, so the config value holds bare hex digits: "FF3366" becomes
            // "#FF3366". The same key tints the arrow and colours the rate text.
            discountArrowImage.setColorFilter(Color.parseColor("#" + RemoteConfigManager.remoteConfig[RemoteConfigManager.RemoteConfigKey.EventDetailRateColor.paramName].asString()))
            discountRateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, RemoteConfigManager.remoteConfig[RemoteConfigManager.RemoteConfigKey.EventDetailRateSize.paramName].asDouble().toFloat())
            discountRateText.setTextColor(Color.parseColor("#" + RemoteConfigManager.remoteConfig[RemoteConfigManager.RemoteConfigKey.EventDetailRateColor.paramName].asString()))

            discountPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, RemoteConfigManager.remoteConfig[RemoteConfigManager.RemoteConfigKey.EventDetailPriceSize.paramName].asDouble().toFloat())
            if (RemoteConfigManager.remoteConfig[RemoteConfigManager.RemoteConfigKey.EventDetailPriceStyle.paramName].asString() == "bold") {
                discountPriceText.setTypeface(null, Typeface.BOLD)
            }
        } catch (e: Exception) {}
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        nameText.text = ""
        discountRateText.text = ""
        discountPriceText.text = ""
        priceText.text = ""
        dateText.text = ""
        descriptionText.text = ""
        eventTargetText.text = ""
        eventSideEffectText.text = ""

        // Only direct children that are ImageViews are collected. Clearing them through Glide
        // cancels their loads and frees their resources before the views are detached.
        val imageViews = (0 until imageLayout.childCount).asSequence()
            .map(imageLayout::getChildAt)
            .filterIsInstance<ImageView>()
        val requestManager = Glide.with(imageLayout.context)
        imageViews.forEach {
            requestManager.clear(it)
        }
        // The container is emptied here, so each bind starts with no leftover image views.
        imageLayout.removeAllViews()
    }

    /**
     * Null or non-Event data leaves every view unchanged.
     */
    override fun bindData(data: Model?) {
        (data as? Event)?.let { event ->
            testABHeader()

            nameText.text = event.name
            descriptionText.text = event.description
            // A null count hides the badge. Otherwise the number is formatted with StringUtil and
            // inserted into the string resource's format.
            event.askUserCount?.let { count ->
                setViewsVisible(badgeApplyCountTextView)
                val format = Global.appContext.getString(R.string.format_event_detail_apply_count)
                badgeApplyCountTextView.text = String.format(format, StringUtil.toDefaultNumFormat(count))
            } ?: run {
                setViewsGone(badgeApplyCountTextView)
            }

            // A rate above 0 shows both the arrow and the rate. The text is still set when it is
            // hidden, and "%s%%" turns 30 into "30%".
            discountRateText.visibility = if (event.getDiscountRate() > 0) View.VISIBLE else View.GONE
            discountArrowImage.visibility = if (event.getDiscountRate() > 0) View.VISIBLE else View.GONE
            discountRateText.text = "%s%%".format(event.getDiscountRate())

            val discountPrice = event.discountPrice ?: 0
            discountPriceText.visibility = if (discountPrice > 0) View.VISIBLE else View.GONE
            discountPriceText.text = StringUtil.toPriceString(discountPrice)
            // A missing price counts as 0, which hides the text.
            val price: Int = event.price ?: 0
            // The original price shows only when it is positive and a discount exists, so price
            // 50000 with rate 0 stays hidden. The strike-through flag is OR'd in whenever the
            // price is positive, even while hidden, and is never removed.
            priceText.visibility = if (price > 0 && event.getDiscountRate() > 0) View.VISIBLE else View.GONE
            priceText.text = StringUtil.toPriceString(price)
            if (price > 0) {
                priceText.paintFlags = priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            // Visibility depends on startDate alone. A null endDate is formatted by %s as "null".
            eventDateLayout.visibility = if (event.startDate != null) View.VISIBLE else View.GONE
            dateText.text = "%s ~ %s".format(event.startDate, event.endDate)

            // An OutOfMemoryError while loading images is swallowed, so the row still binds the
            // target and side-effect sections even if images are missing.
            try {
                GlideImageView.load(event.image, imageLayout)
            } catch (e: OutOfMemoryError) {}

            checkTargetAndSideEffect(event)
        }
    }


}
