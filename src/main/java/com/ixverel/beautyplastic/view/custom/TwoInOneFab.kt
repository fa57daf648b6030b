/*
 * Builds a two-button control: it inflates a layout holding two text buttons, and callers set each
 * button's text, left icon and click listener from XML attributes or from code. Each property
 * setter stores its value and then reapplies both text and icon to its button. Text and icon can
 * therefore be set in any order. The init block looks up both buttons before it reads any
 * attributes, because assigning the properties there runs setters that use the buttons.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixverel.beautyplastic.R

@StabilityInferred(parameters = 0)
class TwoInOneFab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val startButton: AppCompatTextView
    private val endButton: AppCompatTextView

    var startButtonText: String? = null
        set(value) {
            field = value
            setStartButton()
        }
    var endButtonText: String? = null
        set(value) {
            field = value
            setEndButton()
        }
    /**
     * A drawable resource id; 0 shows no icon, because it is passed straight to the
     * compound-drawable call.
     */
    var startButtonDrawable: Int = 0
        set(value) {
            field = value
            setStartButton()
        }
    var endButtonDrawable: Int = 0
        set(value) {
            field = value
            setEndButton()
        }


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_two_in_one_fab, this, true)
        startButton = view.findViewById(R.id.btn_start)
        endButton = view.findViewById(R.id.btn_end)
        // Attributes absent from the XML come back as null text and id 0, so the buttons start
        // blank and without icons.
        context.obtainStyledAttributes(
            attrs, R.styleable.TwoInOneFab, defStyleAttr, 0
        ).apply {
            startButtonText = getString(R.styleable.TwoInOneFab_startButtonText)
            endButtonText = getString(R.styleable.TwoInOneFab_endButtonText)
            startButtonDrawable = getResourceId(R.styleable.TwoInOneFab_startButtonDrawable, 0)
            endButtonDrawable = getResourceId(R.styleable.TwoInOneFab_endButtonDrawable, 0)
        }.recycle()
    }

    private fun setEndButton() {
        endButton.apply {
            text = endButtonText
            // The icon goes in the left slot; the top, right and bottom slots are cleared with 0.
            setCompoundDrawablesWithIntrinsicBounds(endButtonDrawable, 0, 0, 0)
        }
    }

    private fun setStartButton() {
        startButton.apply {
            text = startButtonText
            setCompoundDrawablesWithIntrinsicBounds(startButtonDrawable, 0, 0, 0)
        }
    }

    /**
     * Replaces any listener set earlier on this button.
     */
    fun setStartButtonOnClickListener(listener: OnClickListener) {
        startButton.setOnClickListener(listener)
    }

    fun setEndButtonOnClickListener(listener: OnClickListener) {
        endButton.setOnClickListener(listener)
    }


}
