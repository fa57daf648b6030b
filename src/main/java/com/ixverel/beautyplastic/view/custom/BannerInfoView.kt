/*
 * A compound banner card that inflates view_banner_info, reads its styled attributes, and forwards
 * taps on the card and the button image to two optional lambdas. Each configurable property is an
 * observable delegate whose callback pushes the new value into the child views. The lateinit
 * children must therefore be bound before any property is assigned, which is why init inflates
 * first. Delegate initial values fire no callback; only the assignments from attributes apply
 * them. The displayed banner text is rebuilt from bannerText, textColor and pointTextColor
 * whenever any of them changes.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.extension.toSpanned
import kotlin.properties.Delegates
import com.ixverel.beautyplastic.R

class BannerInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {

    lateinit var backgroundView: CardView
    lateinit var iconImageView: GlideImageView
    lateinit var bannerTextView: TextView
    lateinit var buttonImageView: GlideImageView
    lateinit var bannerDescriptionView: TextView

    var bannerListener: (() -> Unit)? = null
    var buttonListener: (() -> Unit)? = null

    var bannerColor by Delegates.observable(Color.WHITE) { _, _, value ->
        backgroundView.setCardBackgroundColor(value)
    }

    /**
     * Besides recoloring the text, this tints the icon; the callback reads the property, which
     * already holds the new value.
     */
    var textColor: Int by Delegates.observable(ContextCompat.getColor(context, R.color.om_bottom_text)) { _, _, _ ->
        iconImageView.imageTintList = ColorStateList.valueOf(textColor)
        updateBannerText()
    }

    var pointTextColor by Delegates.observable(ContextCompat.getColor(context, R.color.om_highlighted_text)) { _, _, _ ->
        updateBannerText()
    }

    var bannerText by Delegates.observable<String?>(null) { _, _, _ ->
        updateBannerText()
    }

    var descriptionText by Delegates.observable<String?>(null) { _, _, value ->
        bannerDescriptionView.text = value
    }

    /**
     * setLines fixes the height to exactly this many lines and setMaxLines caps the content, so
     * longer text is cut off.
     */
    var textLines by Delegates.observable(1) { _, _, value ->
        bannerTextView.setLines(value)
        bannerTextView.setMaxLines(value)
    }

    /**
     * -1 is the default used when the attribute is absent, so it and null both hide the icon.
     */
    var bannerIconId by Delegates.observable<Int?>(null) { _, _, value ->
        if (value == null || value == -1) {
            iconImageView.visibility = View.GONE
        } else {
            iconImageView.setImageResource(value)
            iconImageView.visibility = View.VISIBLE
        }
    }

    var buttonIconId by Delegates.observable<Int?>(null) { _, _, value ->
        if (value == null || value == -1) {
            buttonImageView.visibility = View.GONE
        } else {
            buttonImageView.setImageResource(value)
            buttonImageView.visibility = View.VISIBLE
        }
    }

    var buttonColor by Delegates.observable(ContextCompat.getColor(context, R.color.om_bottom_text)) { _, _, value ->
        buttonImageView.setColorFilter(value)
    }

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_banner_info, this, true)
            .apply {
                backgroundView = findViewById(R.id.banner_background)
                iconImageView = findViewById(R.id.banner_icon)
                bannerTextView = findViewById(R.id.banner_text)
                bannerDescriptionView = findViewById(R.id.banner_description)
                buttonImageView = findViewById(R.id.banner_button)
            }

        // Each assignment fires its callback. Because textColor and pointTextColor are set before
        // bannerText, the text is rendered once with both colors in place.
        context.obtainStyledAttributes(attrs, R.styleable.BannerInfoView, defStyleAttr, 0).run {
            bannerColor = getInt(R.styleable.BannerInfoView_bannerColor, Color.WHITE)
            textColor = getInt(R.styleable.BannerInfoView_textColor, ContextCompat.getColor(context, R.color.om_bottom_text))
            pointTextColor = getInt(R.styleable.BannerInfoView_pointTextColor, ContextCompat.getColor(context, R.color.om_highlighted_text))
            bannerText = getString(R.styleable.BannerInfoView_bannerText)
            descriptionText = getString(R.styleable.BannerInfoView_descriptionText)
            textLines = getInt(R.styleable.BannerInfoView_textLines, 1)
            buttonColor = getInt(R.styleable.BannerInfoView_buttonColor, ContextCompat.getColor(context, R.color.om_bottom_text))
            bannerIconId = getResourceId(R.styleable.BannerInfoView_bannerIconId, -1)
            buttonIconId = getResourceId(R.styleable.BannerInfoView_buttonIconId, -1)
            recycle()
        }

        // Both handlers ignore the clicked view and only invoke the matching lambda if one is set.
        backgroundView.setOnClickListener(::onBackgroundClick)
        buttonImageView.setOnClickListener(::onButtonClick)
    }

    private fun onBackgroundClick(view: View) {
        bannerListener?.invoke()
    }

    private fun onButtonClick(view: View) {
        buttonListener?.invoke()
    }

    // Text inside {} is shown in pointTextColor; line breaks become <br/>.
    private fun updateBannerText() {
        // For an opaque color, toHexString gives eight digits and substring(2) drops the alpha
        // pair: 0xFFE91E63 gives "ffe91e63", then "e91e63", then "#e91e63".
        val pointColor = Integer.toHexString(pointTextColor).substring(2)
        val colorString = "#%s".format(pointColor)

        // Null stays null and clears the text view; an empty string passes through unchanged.
        val text = bannerText?.let {
            if (it.isNotEmpty()) {
                // Newlines become <br/>, and each brace pair becomes a font tag. For example, "Get
                // {50%} off" becomes "Get <font color='#e91e63'>50%</font> off", which is then
                // passed to toSpanned.
                it.replace("\n", "<br/>")
                    .replace("{", "<font color='%s'>".format(colorString))
                    .replace("}", "</font>")
            } else {
                bannerText
            }
        }

        // textColor is the base color for everything outside the braces.
        bannerTextView.setTextColor(textColor)
        bannerTextView.text = text?.toSpanned()
    }
}
