/*
 * A bottom sheet listing domain choices as centred text rows, followed by a final own-input row;
 * tapping any row reports a value to the listener and dismisses. setContentView with a layout
 * containing domain_layout must run before setDomainList, because only that call fills
 * domainLayout and setDomainList dereferences it with !!. Calling setDomainList again appends
 * another full set of rows, including a second own-input row.
 */
package com.ixverel.beautyplastic.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.ViewUtil

@StabilityInferred(parameters = 0)
class DomainOptionDialog : BottomSheetDialog {
    /**
     * Set only by the two-argument constructor; while it is null, a tap just dismisses.
     */
    private var mSelectedDomainListener: ((String) -> Unit)? = null
    /**
     * Null until the layout-id overload of setContentView looks it up.
     */
    var domainLayout: LinearLayout? = null

    private fun bindSelectEvent(tvDomain: TextView) {
        tvDomain.setOnClickListener {
            val selectedDomain = tvDomain.text.toString()
            mSelectedDomainListener?.invoke(
                if (context.getString(R.string.own_domain_input)
                        == selectedDomain
                ) ""
                else selectedDomain
            )
            dismiss()
        }
    }

    private fun initViews() {
        domainLayout = findViewById(R.id.domain_layout)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        dismiss()
    }

    /**
     * Only this overload calls initViews; a dialog given its content through another overload
     * keeps domainLayout null.
     */
    override fun setContentView(@LayoutRes layoutResId: Int) {
        super.setContentView(layoutResId)
        initViews()
    }

    fun setDomainList(vararg domains: String) {
        // One LayoutParams instance, 48dp high converted to pixels, is shared by every row.
        val params =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dpToPixel(48))
        // Rows are added in argument order, each 18sp and centred.
        for ((_, domain) in domains.withIndex()) {
            val tvDomain = TextView(context)
            tvDomain.text = domain
            tvDomain.textSize = 18f
            tvDomain.layoutParams = params
            tvDomain.gravity = Gravity.CENTER
            domainLayout!!.addView(tvDomain)
            bindSelectEvent(tvDomain)
        }

        // Always appended last, even when no domains were passed.
        val tvDomain = TextView(context)
        tvDomain.setText(R.string.own_domain_input)
        tvDomain.textSize = 18f
        tvDomain.layoutParams = params
        tvDomain.gravity = Gravity.CENTER
        domainLayout!!.addView(tvDomain)
        bindSelectEvent(tvDomain)
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        selectedDomainListener: ((String) -> Unit)?
    ) : this(context) {
        mSelectedDomainListener = selectedDomainListener
    }
}
