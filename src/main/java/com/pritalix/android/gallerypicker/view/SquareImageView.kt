/*
 * Image view that sizes itself as a square, feeding either its width or its height constraint to
 * both axes. The measureType property selects the side, and changing it at runtime triggers a
 * fresh layout pass.
 */
package com.pritalix.android.gallerypicker.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    enum class SquareMeasureType {
        WIDTH,
        HEIGHT
    }

    /**
     * Defaults to WIDTH; every assignment goes through MeasureTypeObserver, so a new choice
     * applies on the next measure.
     */
    var measureType by MeasureTypeObserver(
        value = SquareMeasureType.WIDTH,
        view = this
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (measureType == SquareMeasureType.HEIGHT) {
            // Passing one spec for both axes gives the superclass identical constraints, e.g. an
            // exact 120px height spec makes the view 120x120 whatever width it was offered.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}

private class MeasureTypeObserver(
    value: SquareImageView.SquareMeasureType,
    private val view: SquareImageView
) : ObservableProperty<SquareImageView.SquareMeasureType>(value) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: SquareImageView.SquareMeasureType,
        newValue: SquareImageView.SquareMeasureType
    ) {
        // onMeasure reads measureType, so without requestLayout a change would only show after
        // some unrelated layout; this also fires when the new value equals the old one.
        view.requestLayout()
    }
}
