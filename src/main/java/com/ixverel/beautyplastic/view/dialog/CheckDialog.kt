/*
 * Shows a confirmation dialog that cannot be cancelled and has an optional title, guide text,
 * image and up to two buttons. A caller gets an instance from newInstance(), configures it with
 * the setters, and then shows it. The setters only fill private fields, which onCreateDialog reads
 * when initView binds the inflated layout, so a setter called after the dialog is created does not
 * change what is shown. A null or empty value hides its view. A button that is shown runs its
 * action if one is set and then dismisses the dialog. onResume sets the window width and removes
 * the window background.
 */
package com.ixverel.beautyplastic.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView

@SuppressLint("CheckResult")
class CheckDialog : DialogFragment() {

    var titleText: TextView? = null
    var guideText: TextView? = null
    var imageDialogImageView: GlideImageView? = null
    var buttonLayout // 하단 버튼뷰 전체 영역
            : View? = null
    var noButton: Button? = null
    var yesButton: Button? = null
    var buttonDivideLine: View? = null
    private var titleStr: String? = null
    /**
     * Holds either a String or a Spanned, set through the two setGuideText overloads, so initView
     * has to cast it back.
     */
    private var guideStr: Any? = null
    private var yesStr: String? = null
    private var noStr: String? = null
    private var titleCentered = false
    private var noRunnable: Runnable? = null
    private var yesRunnable: Runnable? = null

    /**
     * Read from the application context when the fragment is constructed and used for both buttons
     * unless setButtonColor replaces it.
     */
    @ColorInt
    private var buttonColor = ContextCompat.getColor(Global.appContext, R.color.brand_color)

    @ColorInt
    private var buttonDivideLineColor = Color.parseColor("#968BFF")

    private var image: String? = null

    private fun bindEvent() {
        // The action runs first and the dialog is dismissed afterwards, whether or not an action
        // was set.
        yesButton!!.setOnClickListener { view: View? ->
            if (yesRunnable != null) {
                yesRunnable!!.run()
            }
            dismiss()
        }
        noButton!!.setOnClickListener { view: View? ->
            if (noRunnable != null) {
                noRunnable!!.run()
            }
            dismiss()
        }
    }

    private fun initView(view: View) {
        titleText = view.findViewById(R.id.title_text)
        guideText = view.findViewById(R.id.guide_text)
        imageDialogImageView = view.findViewById(R.id.imageview_dialog_image)
        buttonLayout = view.findViewById(R.id.button_layout)
        yesButton = view.findViewById(R.id.yes_button)
        noButton = view.findViewById(R.id.no_button)
        buttonDivideLine = view.findViewById(R.id.button_divide_line)
        //set Title
        if (titleStr != null && titleStr!!.isNotEmpty()) {
            titleText?.text = titleStr
        } else {
            titleText?.visibility = View.GONE
        }
        if (titleCentered) {
            titleText?.gravity = Gravity.CENTER
        } else {
            titleText?.gravity = Gravity.START
        }
        //set Guide
        if (guideStr != null && !TextUtils.isEmpty(guideStr.toString())) {
            // A Spanned keeps its styling, and anything else is cast to String and shown as plain
            // text.
            guideText?.text = guideStr as? Spanned ?: (guideStr as String?)
        } else {
            guideText?.visibility = View.GONE
        }
        // set Image
        if (image != null && image!!.isNotEmpty()) {
            imageDialogImageView?.visibility = View.VISIBLE
            imageDialogImageView?.load(image)
        } else {
            imageDialogImageView?.visibility = View.GONE
        }
        //set Button
        if ((yesStr == null || yesStr!!.isEmpty()) && (noStr == null || noStr!!.isEmpty())) {
            buttonLayout?.visibility = View.GONE
        } else {
            if (yesStr != null && yesStr!!.isNotEmpty()) {
                yesButton?.text = yesStr
            } else {
                yesButton?.visibility = View.GONE
            }
            if (noStr != null && noStr!!.isNotEmpty()) {
                noButton?.text = noStr
            } else {
                noButton?.visibility = View.GONE
            }
        }
        // The colours are applied even to buttons hidden above.
        yesButton?.setBackgroundColor(buttonColor)
        noButton?.setBackgroundColor(buttonColor)
        buttonDivideLine?.setBackgroundColor(buttonDivideLineColor)
    }

    fun setTitleText(titleStr: String?, titleCentered: Boolean = false) {
        this.titleStr = titleStr
        this.titleCentered = titleCentered
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and touches outside do not close the dialog, so it closes only through a
        // button or a dismiss call.
        isCancelable = false
        // A recreated fragment has lost its texts and actions with the old instance, so it closes
        // rather than stay open empty with no way out.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // The result is used as a builder: the inflated view is set on it and create() builds the
        // dialog.
        val alertDialogBuilder = AlertDialogHelper.showDialog(activity)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_check, null)
        // Must run before bindEvent, which dereferences the buttons with !! and would throw while
        // initView has not yet assigned them.
        initView(view)
        bindEvent()
        alertDialogBuilder.setView(view)
        return alertDialogBuilder.create()
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                // This is done in onResume because the dialog's window exists only after
                // onCreateDialog, and 352 dp is converted to pixels for the width.
                params.width = ViewUtil.dpToPixel(352)
                window.attributes = params
                window.decorView.setBackgroundResource(android.R.color.transparent)
            }
        }
    }

    fun setButtonColor(@ColorInt color: Int) {
        this.buttonColor = color
    }

    fun setButtonDivideLine(@ColorInt color: Int) {
        this.buttonDivideLineColor = color
    }

    fun setGuideText(guideStr: String?) {
        this.guideStr = guideStr
    }

    fun setGuideText(guideStr: Spanned?) {
        this.guideStr = guideStr
    }

    fun setImage(image: String?) {
        this.image = image
    }

    fun setNoButtonAction(runnable: Runnable?) {
        noRunnable = runnable
    }

    fun setNoButtonText(noButtonStr: String?) {
        noStr = noButtonStr
    }

    fun setYesButtonAction(runnable: Runnable?) {
        yesRunnable = runnable
    }

    fun setYesButtonText(yesButtonStr: String?) {
        yesStr = yesButtonStr
    }

    companion object {

        private const val TAG = "CheckDialog"

        @JvmStatic
        fun newInstance(): CheckDialog {
            return CheckDialog()
        }
    }
}
