/*
 * A tab widget that inflates its own layout into itself and switches between a selected and an
 * unselected look. Every constructor runs initView, which sets title and bar from the inflated
 * views. toggle then recolors the title and shows or hides the bar, using !! on both fields.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

class TabItemView : FrameLayout {
    var title: TextView? = null
    var bar: View? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // Inflating with attachToRoot false and then calling addView adds the layout's root as a
        // single child of this FrameLayout.
        val root =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.customview_tab_item,
                this@TabItemView,
                false
            )
        addView(root)
        title = root.findViewById(R.id.title)
        bar = root.findViewById(R.id.bar)
    }

    fun toggle(on: Boolean) {
        if (on) {
            title!!.setTextColor(ContextCompat.getColor(Global.appContext, R.color.colorPrimary))
            bar!!.visibility = View.VISIBLE
        } else {
            title!!.setTextColor(ContextCompat.getColor(Global.appContext, R.color.slate_grey))
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so the tab keeps the
            // same size in both states.
            bar!!.visibility = View.INVISIBLE
        }
    }
}
