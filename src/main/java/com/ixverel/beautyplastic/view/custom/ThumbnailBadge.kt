/*
 * Builds a badge from an inflated layout made of a card background, a text view and a tail image.
 * Four properties push each new value straight into those child views. The init block first finds
 * the children, then reads layout attributes and assigns the properties. This order matters
 * because every change handler writes to a child view and would fail on an unset lateinit field.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ThumbnailBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs) {

    /**
     * The initial values given to these delegates are not pushed to the views, because an
     * observable delegate reacts only to later assignments; init assigns all four so the views
     * match.
     */
    var text by ThumbnailBadgeTextProperty()
    var textColor by ThumbnailBadgeTextColorProperty(ContextCompat.getColor(context, R.color.badge_default))
    var badgeBackground by ThumbnailBadgeBackgroundProperty()
    var tailColor by ThumbnailBadgeTailColorProperty(ContextCompat.getColor(context, R.color.badge_default))
    private lateinit var badgeCard: MaterialCardView
    private lateinit var badgeCardBackground: View
    private lateinit var badgeText: AppCompatTextView
    private lateinit var badgeTail: AppCompatImageView

    init {
        // Attaching to this layout makes the inflated root this view, so the lookups below search
        // the badge's own children.
        LayoutInflater.from(context).inflate(R.layout.view_thumbnail_badge, this, true).apply {
            badgeCard = findViewById(R.id.badge_card)
            badgeCardBackground = findViewById(R.id.badge_card_background)
            badgeText = findViewById(R.id.badge_text)
            badgeTail = findViewById(R.id.badge_tail)
        }

        context.obtainStyledAttributes(attrs, R.styleable.ThumbnailBadge, defStyleAttr, 0)
            .apply {
                text = getString(R.styleable.ThumbnailBadge_text)
                // Without a textColor attribute the text falls back to badge_text, not to the
                // badge_default value the delegate started with.
                textColor = getColor(
                    R.styleable.ThumbnailBadge_textColor,
                    ContextCompat.getColor(context, R.color.badge_text)
                )
                badgeBackground = getDrawable(R.styleable.ThumbnailBadge_badgeBackground)
                tailColor = getColor(
                    R.styleable.ThumbnailBadge_tailColor,
                    ContextCompat.getColor(context, R.color.badge_default)
                )
                recycle()
            }
    }

    inner class ThumbnailBadgeTextProperty : ObservableProperty<String?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
            // A null value clears the label.
            badgeText.text = newValue
        }
    }

    inner class ThumbnailBadgeTextColorProperty(defaultValue: Int) :
        ObservableProperty<Int>(defaultValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            badgeText.setTextColor(newValue)
        }
    }

    inner class ThumbnailBadgeBackgroundProperty : ObservableProperty<Drawable?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Drawable?, newValue: Drawable?) {
            // A null drawable removes the background.
            badgeCardBackground.background = newValue
        }
    }

    inner class ThumbnailBadgeTailColorProperty(defaultValue: Int) :
        ObservableProperty<Int>(defaultValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            // The tail gets one colour for every state.
            badgeTail.imageTintList = ColorStateList.valueOf(newValue)
        }
    }
}
