/*
 * Bottom sheet that lists domain names as tappable rows, plus a trailing default row, and reports
 * the tapped one to a callback before closing. The layout must be set through setContentView,
 * which locates the row container; addDomains then appends rows to it. The default row is reported
 * as an empty string. A tap closes the sheet whether or not a callback was given.
 */
package app.dialog

import com.ixverel.beautyplastic.R

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixverel.beautyplastic.utils.ViewUtils

/**
 * 域名选择
 */
class DomainPickerSheet : BottomSheetDialog {

    /**
     * 回调
     */
    private var onDomainSelected: ((String) -> Unit)? = null

    /**
     * 域名容器
     */
    private var domainContainer: LinearLayout? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, onDomainSelected: ((String) -> Unit)?) : this(context) {
        this.onDomainSelected = onDomainSelected
    }

    /**
     * 添加域名
     */
    fun addDomains(vararg domains: String) {
        // One params object is shared by every row added in this call: full width and 48 dp high.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.dpToPxInt(48)
        )
        for (domain in domains) {
            val view = TextView(context)
            view.text = domain
            view.textSize = 18f
            view.layoutParams = params
            view.gravity = Gravity.CENTER
            // Throws if setContentView has not yet run with a layout containing domain_container.
            domainContainer!!.addView(view)
            bindDomainClick(view)
        }

        // default entry, reported as an empty string
        val view = TextView(context)
        view.setText(R.string.default_domain)
        view.textSize = 18f
        view.layoutParams = params
        view.gravity = Gravity.CENTER
        // Each call appends its own default row after the given domains.
        domainContainer!!.addView(view)
        bindDomainClick(view)
    }

    /**
     * bind domain click callback
     */
    private fun bindDomainClick(view: TextView) {
        view.setOnClickListener { v: View ->
            onDomainClick(
                view,
                v
            )
        }
    }

    /**
     * on domain click
     */
    private fun onDomainClick(view: TextView, clickedView: View) {
        // The row text is compared to the default label, so a domain whose text equals that label
        // is also reported as an empty string.
        val s = view.text.toString()

        onDomainSelected?.let {
            val defaultText = context.getString(R.string.default_domain)
            it(if (defaultText == s) "" else s)
        }
        // Dismiss runs even when no callback was set.
        dismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        dismiss()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Each setContentView by resource id refreshes the container reference that addDomains
        // needs.
        findContainer()
    }

    private fun findContainer() {
        domainContainer = findViewById(R.id.domain_container)
    }
}
