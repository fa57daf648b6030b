/*
 * Shows a non-cancelable confirmation dialog with an optional title, message, image and up to two
 * buttons. Each button runs its Runnable and then closes the dialog. Callers create an instance,
 * fill it through the setters and then show it. onCreateDialog reads those fields once, inflates
 * the layout, and bindViews hides each part whose value is null or empty. The texts and image URL
 * go into saved state and come back on recreation, but the Runnables cannot, so a restored dialog
 * that had an action dismisses itself.
 */
package app.dialog

import com.ixverel.beautyplastic.R

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.resources3.ColorRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.AlertDialogHelper
import com.ixverel.beautyplastic.helper.DialogHelper
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.GlideImageView

/**
 * （公共） 确认对话框
 * 支持 是 和 否 的按钮显示
 */
@SuppressLint("CheckResult")
class ConfirmDialogFragment : DialogFragment() {

    // 绑定事件
    private var yesAction: Runnable? = null
    /**
     * Either action may be null; the matching button then only closes the dialog.
     */
    private var noAction: Runnable? = null

    // 界面渲染
    private var message: Any? = null
    /**
     * All content and actions live in plain fields filled by the setters before show. The content
     * goes into saved state and comes back when the fragment is recreated; the actions can't.
     */
    private var title: String? = null
    /**
     * False by default, so the title is start-aligned unless setTitleText passes true.
     */
    private var titleCentered = false
    private var imageUrl: String? = null

    // 按钮文字
    private var yesText: String? = null
    private var noText: String? = null

    // 界面控件
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var imageView: GlideImageView? = null
    private var buttonDivider: View? = null
    private var yesButton: Button? = null
    private var noButton: Button? = null
    private var footerView: View? = null

    /**
     * Read from the application context when the instance is constructed, and applied by bindViews
     * as both buttons' background.
     */
    private var buttonColor: Int = ContextCompat.getColor(Global.getAppContext(), R.color.button_background)
    /**
     * Fixed for every instance and applied as the footer view's background.
     */
    private var footerColor: Int = Color.parseColor("#968BFF")

    /**
     * bind button click events
     */
    private fun bindButtonListeners() {
        // The !! requires the layout to contain both button ids, and bindViews must already have
        // run so the fields are set.
        yesButton!!.setOnClickListener(this::onYesClick)
        noButton!!.setOnClickListener(this::onNoClick)
    }

    /**
     * when click yes
     */
    private fun onYesClick(view: View) {
        // The action runs before dismiss; with no action set, the click only closes the dialog.
        yesAction?.run()
        dismiss()
    }

    /**
     * when click no
     */
    private fun onNoClick(view: View) {
        noAction?.run()
        dismiss()
    }

    /**
     * bind data to view
     */
    private fun bindViews(view: View) {
        // find views
        titleView = view.findViewById(R.id.alert_title)
        messageView = view.findViewById(R.id.message)
        imageView = view.findViewById(R.id.alert_image_view)
        buttonDivider = view.findViewById(R.id.button_divider)
        yesButton = view.findViewById(R.id.button_1)
        noButton = view.findViewById(R.id.button_2)
        footerView = view.findViewById(R.id.button_1_2)

        // pick the title, message, image to view
        if (title?.isNotEmpty() == true) {
            // Null and empty titles both take the hide branch.
            titleView?.text = title
        } else {
            // hide the title
            titleView?.visibility = gone
        }
        // center the title or align it to the start
        if (titleCentered) {
            titleView?.gravity = Gravity.CENTER
        } else {
            titleView?.gravity = Gravity.START
        }

        // message
        if (message?.toString()?.isNotEmpty() == true) {
            // A Spanned keeps its styling; any other value is cast to String, such as the plain
            // text from setMessage.
            messageView?.text = message as? Spanned ?: message as String
        } else {
            // hide the message
            messageView?.visibility = gone
        }

        // image
        if (imageUrl?.isNotEmpty() == true) {
            imageView?.apply {
                // Only this branch makes the image visible; the else branch hides it.
                visibility = View.VISIBLE
                load(imageUrl)
            }
        } else {
            // hide
            imageView?.visibility = gone
        }

        // button text
        if (yesText?.isNotEmpty() == true || noText?.isNotEmpty() == true) {
            // button text
            if (yesText?.isNotEmpty() == true) {
                // Within this branch a button with null or empty text is hidden, so a
                // single-button dialog needs only one of the two texts.
                yesButton?.setText(yesText)
            } else {
                yesButton?.visibility = gone
            }
            if (noText?.isNotEmpty() == true) {
                noButton?.setText(noText)
            } else {
                noButton?.visibility = gone
            }
        } else {
            // Reached only when both texts are null or empty: only the divider is hidden, and both
            // buttons stay visible with the layout's own text.
            buttonDivider?.visibility = gone
        }

        // Colors are applied after the visibility changes, using the values fixed when the
        // instance was constructed.
        yesButton?.setBackgroundColor(buttonColor)
        noButton?.setBackgroundColor(buttonColor)
        footerView?.setBackgroundColor(footerColor)
    }

    /**
     * 设置 Spanned 格式的 message
     */
    fun setSpannedMessage(guideStr: Spanned?) {
        // Replaces any String set by setMessage; whichever setter is called last wins.
        this.message = guideStr
    }

    /**
     * Setters only store values, which reach the screen when onCreateDialog calls bindViews, so
     * they must be called before show.
     */
    fun setMessage(guideStr: String?) {
        this.message = guideStr
    }

    fun setImageUrl(image: String?) {
        this.imageUrl = image
    }

    /**
     * Actions are not saved in state, so a recreated dialog dismisses instead of running them.
     */
    fun setNoAction(runnable: Runnable?) {
        this.noAction = runnable
    }

    fun setNoText(noButtonStr: String?) {
        this.noText = noButtonStr
    }

    fun setTitleText(titleStr: String?, titleCentered: Boolean) {
        this.title = titleStr
        this.titleCentered = titleCentered
    }

    fun setYesAction(runnable: Runnable?) {
        this.yesAction = runnable
    }

    fun setYesText(yesButtonStr: String?) {
        this.yesText = yesButtonStr
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps don't close the dialog; only the buttons call dismiss.
        isCancelable = false
        // Restored values overwrite the fields here, before bindViews reads them further down.
        savedInstanceState?.let { state ->
            title = state.getString(KEY_TITLE)
            titleCentered = state.getBoolean(KEY_TITLE_CENTERED)
            message = state.getCharSequence(KEY_MESSAGE)
            imageUrl = state.getString(KEY_IMAGE_URL)
            yesText = state.getString(KEY_YES)
            noText = state.getString(KEY_NO)
            // The actions were lost with the old fragment, so a dialog that had one closes rather
            // than confirm into nothing.
            if (state.getBoolean(KEY_HAS_ACTION)) dismissAllowingStateLoss()
        }

        val builder = AlertDialogHelper.showDialog(activity)
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds2.DIALOG_CONFIRM, null)
        bindViews(view)
        bindButtonListeners()
        builder.setView(view)

        return builder.create()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            // 宽度设置 352
            val lp = attributes
            // The width is set once the window exists, and the modified attributes are written
            // back so the window applies them.
            lp.width = ViewUtils.dpToPxInt(352)
            attributes = lp
            // 去背景
            decorView.setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Every content field is written; message is stored only as a CharSequence, which both
        // String and Spanned are.
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, title)
        outState.putBoolean(KEY_TITLE_CENTERED, titleCentered)
        outState.putCharSequence(KEY_MESSAGE, message as? CharSequence)
        outState.putString(KEY_IMAGE_URL, imageUrl)
        outState.putString(KEY_YES, yesText)
        outState.putString(KEY_NO, noText)
        // Runnables can't go into a Bundle, so only their presence is recorded; onCreateDialog
        // dismisses when this is true.
        outState.putBoolean(KEY_HAS_ACTION, yesAction != null || noAction != null)
    }

    companion object {
        /**
         * Alias for View.GONE, used by bindViews.
         */
        private const val gone = View.GONE

        private const val KEY_TITLE = "confirm_title"
        private const val KEY_TITLE_CENTERED = "confirm_title_centered"
        private const val KEY_MESSAGE = "confirm_message"
        private const val KEY_IMAGE_URL = "confirm_image_url"
        private const val KEY_YES = "confirm_yes"
        private const val KEY_NO = "confirm_no"
        private const val KEY_HAS_ACTION = "confirm_has_action"

        /**
         * Returns a bare instance; the setters must be called before it is shown.
         */
        fun create2(): ConfirmDialogFragment {
            return ConfirmDialogFragment()
        }
    }
}
