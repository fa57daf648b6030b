/*
 * A pair of buttons split at a guideline, inflated from a layout with their labels and split
 * fraction taken from XML attributes. When one button is hidden, the other's constraint is
 * re-anchored to the parent edge so it spans the full width. setOnClickListeners assigns the first
 * listener to the left button and the last to the right.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.updateLayoutParams
import app.resources3.LayoutIds2
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.resources3.Styleable

class BottomTwoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val divideGuideline: Guideline
    val leftButton: RoundRectButton
    val rightButton: RoundRectButton

    init {
        val view = LayoutInflater.from(context).inflate(LayoutIds2.layoutBottomTwoButton, this, false)
        leftButton = view.findViewById(ResourceIds.left_button)
        rightButton = view.findViewById(ResourceIds.right_button)

        val array = context.obtainStyledAttributes(attrs, Styleable.BottomTwoButton, defStyleAttr, 0)
        leftButton.text = array.getString(Styleable.BottomTwoButton_Left_Text)
        rightButton.text = array.getString(Styleable.BottomTwoButton_Right_Text)
        // The default is 0.38; a value of 0 leaves the guideline at whatever position the layout
        // defines.
        val dividePercent = array.getFloat(Styleable.BottomTwoButton_Divide_Percent, 0.38f)
        divideGuideline = view.findViewById(ResourceIds.divide_guideline)
        if(dividePercent != 0f) divideGuideline.setGuidelinePercent(dividePercent)
        array.recycle()

        addView(view)
    }

    fun setDivideGuideLineBegin(pixel: Int) {
        // Setting the percent to UNSET clears it; otherwise the percent would override the begin
        // offset set next.
        divideGuideline.setGuidelinePercent(ConstraintLayout.LayoutParams.UNSET.toFloat())
        divideGuideline.setGuidelineBegin(pixel)
    }

    fun setLeftButtonVisibility(isVisible: Boolean) {
        leftButton.visibility = if(isVisible) View.VISIBLE else View.GONE
        // With the left button gone, the right button's start constraint moves to the parent so it
        // fills that space.
        rightButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = if(isVisible) ResourceIds.divide_guideline else ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    fun setRightButtonVisibility(isVisible: Boolean) {
        rightButton.visibility = if(isVisible) View.VISIBLE else View.GONE
        // Mirrors setLeftButtonVisibility: with the right button gone, the left button's end moves
        // to the parent edge.
        leftButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd = if(isVisible) ResourceIds.divide_guideline else ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * With one listener, both buttons share it. With none, first() and last() throw
     * NoSuchElementException, which is caught, so neither button changes; only the left case
     * prints a trace.
     */
    fun setOnClickListeners(vararg clickListeners: View.OnClickListener) {
        val size = clickListeners.size
        try {
            leftButton.setOnClickListener(clickListeners.first())
        }catch (iobe: NoSuchElementException){
            iobe.printStackTrace()
        }

        try {
            rightButton.setOnClickListener(clickListeners.last())
        }catch (iobe: NoSuchElementException){
        }
    }
}
