/*
 * A horizontal row that shows a region text, a thin divider and a name text. It reads a text color
 * from styled attributes, with a color resource as the fallback. setHospitalInfo hides whichever
 * text is empty and shows the divider only when both texts are present. Debug builds fill the row
 * with sample values at construction.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.utils.AppUtil

import com.ixverel.beautyplastic.extension.dpToPx

import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.StyleRes
import app.resources3.Styleable

class HospitalInfoTextView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    /**
     * Property initializers run before init, so all three child views exist when init adds them.
     */
    private val regionView = createTextView(context)
    private val dividerView = createDivider(context)
    private val nameView = createTextView(context)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.HospitalInfoTextView)
        // The attribute color falls back to hospital_info_text_default, overriding the color that
        // createTextView set on both texts.
        val textColor = typedArray.getColor(Styleable.HospitalInfoTextView_textColor, ContextCompat.getColor(context.applicationContext, ColorRes.hospital_info_text_default))
        typedArray.recycle()

        setupTextView(textColor)
        gravity = Gravity.CENTER_VERTICAL

        // Add order fixes the visual order: region, divider, then name.
        addView(regionView)
        addView(dividerView)
        addView(nameView)
        if (AppUtil.isDebugBuild()) {
            setHospitalInfo("서울 신사", "샘플클리닉샘플클리닉샘플클리닉샘플클리닉")
        }
    }

    private fun createTextView(context: Context): AppCompatTextView {
        // The view is built with the ContextThemeWrapper style. Each view is limited to one line
        // and ends with an ellipsis when too long.
        val view = AppCompatTextView(ContextThemeWrapper(context, StyleRes.HospitalInfoText))
        view.setTextColor(ContextCompat.getColor(context.applicationContext, ColorRes.hospital_info_text_default))
        view.maxLines = 1
        view.ellipsize = TextUtils.TruncateAt.END
        return view
    }

    private fun setupTextView(textColor: Int) {
        regionView.setTextColor(textColor)
        nameView.setTextColor(textColor)
    }

    private fun createDivider(context: Context): View {
        return View(context).apply {
            setBackgroundColor(Color.parseColor("#D9D9D9"))
            // The divider is 1 dp wide and 12 dp tall, with 6 dp margins on each side.
            layoutParams = LinearLayoutCompat.LayoutParams(context.dpToPx(1), context.dpToPx(12)).apply {
                setMargins(context.dpToPx(6), 0, context.dpToPx(6), 0)
            }
        }
    }

    /**
     * Empty and null strings are treated the same. For example, region "A" with a null name shows
     * only the region and hides both the name and the divider.
     */
    fun setHospitalInfo(region: String?, name: String?) {
        // 지역 TextView 처리
        if (region.isNullOrEmpty()) {
            regionView.visibility = View.GONE
        } else {
            regionView.visibility = View.VISIBLE
            regionView.text = region
        }

        // 병원명 TextView 처리
        if (name.isNullOrEmpty()) {
            nameView.visibility = View.GONE
        } else {
            nameView.visibility = View.VISIBLE
            nameView.text = name
        }

        // Divider 처리 (둘 다 존재할 때만 표시)
        if (!region.isNullOrEmpty() && !name.isNullOrEmpty()) {
            dividerView.visibility = View.VISIBLE
        } else {
            dividerView.visibility = View.GONE
        }
    }

    /**
     * Only the two text views are resized. The divider keeps its fixed dp size.
     */
    fun setFontSize(sp: Float) {
        regionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
    }
}
