/*
 * Builds a full-screen, title-less popup from one layout in three variants chosen by constructor:
 * a single OK button, an OK/cancel pair, or a settings panel with an HTML description and a
 * dismiss link. Each constructor inflates the layout, looks up only the views it needs and wires
 * its own click handlers. Every handler dismisses the dialog first and then forwards the click to
 * the listener passed in. The message text is set through setTitle after construction.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.fromHtml

class CustomPopupDialog : Dialog {
    /**
     * Stored copies of the listeners; the click lambdas capture the constructor parameters
     * directly rather than reading these fields.
     */
    private var positiveListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    private lateinit var tvText: TextView
    private lateinit var btnOk: Button
    /**
     * The nullable views are looked up only by the constructors that use them and stay null
     * otherwise; the first two constructors never assign the settings views.
     */
    private var btnCancel: Button? = null

    private var tvTextSettingTitle: TextView? = null
    private var tvDismiss: TextView? = null

    private var linearSettingView: LinearLayout? = null

    constructor(context: Context, positiveListener : View.OnClickListener?) : super(context, R.style.full_screen_dialog) {
        this.positiveListener = positiveListener
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The style, the missing title bar and the MATCH_PARENT window size together make the
        // dialog cover the whole screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.custom_popup_dialog)

        tvText = findViewById(R.id.tv_text)
        btnOk = findViewById(R.id.btn_ok)

        btnCancel = findViewById(R.id.btn_cancel)

        setCancelable(true)

        btnOk.setOnClickListener {
            dismiss()
            positiveListener?.onClick(it)
        }
    }

    /**
     * Routes the title into the layout's message view, because FEATURE_NO_TITLE hides the dialog's
     * own title bar; tvText is assigned in every constructor, so this works once construction
     * ends.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        tvText.text = title
    }

    constructor(context: Context, positiveListener: View.OnClickListener?, cancelListener: View.OnClickListener?, isSetting: Boolean) : super(context, R.style.full_screen_dialog) {
        this.positiveListener = positiveListener
        this.cancelListener = cancelListener
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.custom_popup_dialog)

        tvText = findViewById(R.id.tv_text)
        btnOk = findViewById(R.id.btn_ok)
        btnCancel = findViewById(R.id.btn_cancel)
        // Only this variant makes the cancel button visible; the first constructor finds it but
        // leaves the layout's default visibility and attaches no handler.
        btnCancel?.visibility = View.VISIBLE
        btnOk.text = context.resources.getString(R.string.dialog_yes)
        setCancelable(true)
        btnOk.setOnClickListener {
            dismiss()
            positiveListener?.onClick(it)
        }
        btnCancel?.setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }
    }


    constructor(context: Context, positiveListener: View.OnClickListener?, cancelListener: View.OnClickListener?, isSetting: Boolean, desc : String?) : super(context, R.style.full_screen_dialog) {
        this.positiveListener = positiveListener
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.custom_popup_dialog)

        tvDismiss = findViewById(R.id.tv_dissmiss)
        tvTextSettingTitle = findViewById(R.id.tv_setting_title)
        tvText = findViewById(R.id.tv_text)
        btnOk = findViewById(R.id.btn_ok)
        // When isSetting is true the dismiss link is hidden and the OK label stays as in the
        // layout; when false the OK label becomes the push-activation text. Both render desc as
        // HTML.
        if(isSetting) {
            tvTextSettingTitle?.text = Html.fromHtml(desc)
            tvDismiss?.visibility = View.GONE
        }else{
            btnOk.text = context.resources.getString(R.string.dialog_push_active)
            tvTextSettingTitle?.text = Html.fromHtml(desc)
        }
        linearSettingView = findViewById(R.id.linear_setting_view)
        setCancelable(true)
        // The settings container is shown whichever way isSetting goes.
        linearSettingView?.visibility = View.VISIBLE
        tvDismiss?.text = context.resources.getString(R.string.dialog_push_dismiss).fromHtml()
        // The lambda captures the cancelListener parameter, so the callback fires even though this
        // constructor never stores it in the field.
        tvDismiss?.setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }

        btnOk.setOnClickListener {
            dismiss()
            positiveListener?.onClick(it)
        }
    }
}
