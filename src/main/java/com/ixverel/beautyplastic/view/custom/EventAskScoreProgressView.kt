package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixverel.beautyplastic.Global
import resources.Strings
import app.resources3.StyleRes
import app.resources3.Styleable
import app.ui.dpIntToPx
import kotlin.math.max
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EventAskScoreProgressView(
    context: Context, attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    private val scoreTextView: AppCompatTextView by lazy { createScoreTextView(context) }
    private val scoreProgressView: ScoreProgressView by lazy { createScoreProgressView(context) }

    /**
     * The delegate does not fire for the initial 0, so the text stays unset until the first
     * assignment.
     */
    var progress: Int by ProgressDelegate(0, this)

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            Styleable.EventAskScoreProgressView
        )

        // Without the attribute, WRAP_CONTENT (-2) becomes -2f, and toInt() turns it back into
        // WRAP_CONTENT.
        val theOneWidth = array.getDimension(
            Styleable.EventAskScoreProgressView_progressWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
        )
        val theOneHeight = array.getDimension(
            Styleable.EventAskScoreProgressView_progressHeight,
            ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()
        )

        array.recycle()

        super.addView(scoreTextView)
        // Adds a 24dp gap between the text and the progress bar.
        super.addView(scoreProgressView, LinearLayoutCompat.LayoutParams(theOneWidth.toInt(), theOneHeight.toInt()).apply {
            setMargins(0, dpIntToPx(24), 0, 0)
        })

        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    private fun setupProgress(progress: Int) {
        setupProgressText(progress)
        scoreProgressView.progress = progress
    }

    private fun setupProgressText(progress: Int) {
        // Progress is 1-based. Progress 3 reads index 2, and 0 or below clamps to index 0.
        val tagName = String.format(
            "%s : %s",
            Global.getAppContext().getString(Strings.rate),
            tagNames.getOrNull(max(0, progress - 1))
        )
        scoreTextView.text = tagName
        // If there is no color at that index, the previous text color is kept.
        tagColors.getOrNull(max(0, progress - 1))?.let { textColor ->
            scoreTextView.setTextColor(textColor)
        }
    }

    private class ProgressDelegate(
        initialValue: Int,
        private val view: EventAskScoreProgressView
    ) : ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            view.setupProgress(newValue)
        }
    }

    companion object {
        /**
         * The style is applied as a theme overlay, so it sets the text appearance.
         */
        private fun createScoreTextView(context: Context) = AppCompatTextView(
            ContextThemeWrapper(
                context,
                StyleRes.TextColor_Main_Bold_S16
            )
        )

        private fun createScoreProgressView(context: Context) = ScoreProgressView(context)

    }

}
