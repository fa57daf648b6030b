/*
 * A banner view that inflates a layout with a title and two images and exposes properties whose
 * setters push each new value straight into those views. The init block reads every property from
 * XML attributes, and each assignment runs its observer, so the views are configured before the
 * inflated root is added. textColor, pointTextColor and bannerText each redraw the title through
 * updateText, which colors text inside braces with the point color. Clicks on the root and on the
 * first image call bannerListener and buttonListener.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.extension.toSpanned
import app.ui.binding.DualImageItemBinding
import kotlin.properties.Delegates
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.Styleable

class BannerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {

    /**
     * The binding is lazy so the first property assignment in init inflates it; the delegates'
     * initial values never run their observers, so only assignments touch the views.
     */
    private val binding by lazy { DualImageItemBinding.inflate(LayoutInflater.from(context), this, false) }

    var bannerColor: Int by Delegates.observable(Color.WHITE) { property, oldValue, newValue -> binding.root.setBackgroundColor(newValue) }
    /**
     * Besides recoloring the title, this tints the first image with the same color.
     */
    var textColor: Int by Delegates.observable(ContextCompat.getColor(context, ColorRes.colorDefaultText)) { property, oldValue, newValue ->
        binding.firstImage.setColorFilter(newValue)
        updateText()
    }
    var pointTextColor: Int by Delegates.observable(ContextCompat.getColor(context, ColorRes.colorDefaultPoint)) { property, oldValue, newValue ->
        updateText()
    }
    var bannerText: String? by Delegates.observable<String?>(null) { property, oldValue, newValue -> updateText() }
    /**
     * Setting both lines and maxLines keeps the title at exactly this many lines, so the height
     * stays fixed even for shorter text.
     */
    var textLines: Int by Delegates.observable(1) { property, oldValue, newValue ->
        binding.title.apply {
            setLines(newValue)
            maxLines = newValue
        }
    }
    /**
     * Null or View.NO_ID hides the second image instead of showing an empty one.
     */
    var bannerIconId: Int? by Delegates.observable<Int?>(null) { property, oldValue, newValue ->
        if (newValue == null || newValue == View.NO_ID) {
            binding.secondImage.visibility = View.GONE
        } else {
            binding.secondImage.setImageResource(newValue)
            binding.secondImage.visibility = View.VISIBLE
        }
    }
    var bannerIconTint: ColorStateList? by Delegates.observable<ColorStateList?>(null) { property, oldValue, newValue -> binding.secondImage.imageTintList = newValue }
    var buttonIconId: Int? by Delegates.observable<Int?>(null) { property, oldValue, newValue ->
        if (newValue == null || newValue == View.NO_ID) {
            binding.firstImage.visibility = View.GONE
        } else {
            binding.firstImage.setImageResource(newValue)
            binding.firstImage.visibility = View.VISIBLE
        }
    }

    init {
        // Assignment order matters: bannerText is set after both colors, so its updateText call
        // uses the final colors, while earlier calls render null text.
        context.obtainStyledAttributes(attrs, Styleable.BannerTextView, defStyleAttr, 0).apply {
            bannerColor = getInt(Styleable.BannerTextView_Banner_Color, Color.WHITE)
            textColor = getInt(Styleable.BannerTextView_Text_Color, ContextCompat.getColor(context, ColorRes.colorDefaultText))
            pointTextColor = getInt(Styleable.BannerTextView_Point_Text_Color, ContextCompat.getColor(context, ColorRes.colorDefaultPoint))
            bannerText = getString(Styleable.BannerTextView_Banner_Text)
            textLines = getInt(Styleable.BannerTextView_Text_Lines, 1)
            bannerIconId = getResourceId(Styleable.BannerTextView_Banner_Icon_Id, View.NO_ID)
            bannerIconTint = getColorStateList(Styleable.BannerTextView_Banner_Icon_Tint)
            buttonIconId = getResourceId(Styleable.BannerTextView_Button_Icon_Id, View.NO_ID)
            recycle()
        }
        // The listeners are read at click time, so they can be assigned after construction.
        binding.root.setOnClickListener { bannerListener?.invoke() }
        binding.firstImage.setOnClickListener { buttonListener?.invoke() }
        addView(binding.root)
    }

    var bannerListener: (() -> Unit)? = null
    var buttonListener: (() -> Unit)? = null

    // Text wrapped in "{" and "}" is shown in the point text color.
    private fun updateText() {
        // Drops the two alpha digits from the ARGB hex, e.g. 0xFFFF0000 gives "ffff0000", then
        // "#ff0000".
        val pointTextColorHex = String.format("#%s", Integer.toHexString(pointTextColor).substring(2))
        val parsedText = bannerText?.run {
            if(this.isEmpty()) return@run this
            // For example, "Get {50%} off" becomes "Get <font color='#ff0000'>50%</font> off"
            // before toSpanned turns the markup into the title text.
            this.replace("\n", "<br/>")
                .replace("{", String.format("<font color='%s'>", pointTextColorHex))
                .replace("}", "</font>")
        }
        binding.title.apply {
            setTextColor(textColor)
            text = parsedText?.toSpanned()
        }
    }
}
