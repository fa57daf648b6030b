/*
 * Shows a rating dialog with an optional title and content, a rating bar, a confirm button, and
 * either a cancel button or a close icon. Instances come only from RatingDialogBuilder, whose
 * values the private constructor copies. onCreate sets the layout, then sets button visibility,
 * listeners and content. Views are looked up lazily, so they must first be touched after
 * setContentView. Confirm passes the bar's current score through the optional validator, and only
 * a passing score reaches the confirm callback before the dialog closes.
 */
package app.dialog

import com.ixverel.beautyplastic.R

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.view.custom.RatingBarView

/**
 * 评分对话框
 */
class RatingDialog private constructor(context: Context) : Dialog(context) {

    // 数据
    private var title: String? = null
    private var content: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    /**
     * Initial score that bindContent pushes into the rating bar; 0 unless the builder set
     * ratingValue.
     */
    private var rating = 0

    // 回调
    private var onConfirm: ((Int) -> Unit)? = null
    /**
     * When present and returning false for the current score, the dialog stays open and onConfirm
     * is not called.
     */
    private var onValidate: ((Int) -> Boolean)? = null

    // 界面
    private val closeButton: ImageButton? by lazy { findCloseButton() }

    /**
     * Each lazy view caches its first lookup, including null, so the first access must come after
     * setContentView in onCreate.
     */
    private val titleView: TextView? by lazy { findTitleView() }
    private val contentView: TextView? by lazy { findContentView() }

    private val confirmButton: Button? by lazy { findConfirmButton() }
    private val cancelButton: Button? by lazy { findCancelButton() }
    private val ratingBar: RatingBarView? by lazy { findRatingBar() }

    /**
     * Sets the owner activity only for an Activity context; other contexts leave it unset.
     */
    init {
        if (context is Activity) {
            setOwnerActivity(context)
        }
    }

    // 从 builder 创建
    private constructor(context: Context, builder: RatingDialogBuilder) : this(context) {
        // All builder values are copied once, so later builder changes don't affect this dialog.
        this.title = builder.titleValue
        this.content = builder.contentsValue
        this.confirmText = builder.confirmValue
        this.cancelText = builder.cancelValue
        this.rating = builder.ratingValue
        this.onConfirm = builder.confirmCallback
        this.onValidate = builder.validatorCallback
    }

    /**
     * 数据绑定
     */
    private fun bindContent() {
        // Title and content replace the layout's text only when non-empty, while the confirm text
        // is always set, even to an empty string.
        if (!TextUtils.isEmpty(title)) {
            titleView!!.text = title
        }
        if (!TextUtils.isEmpty(content)) {
            contentView!!.text = content
        }
        confirmButton!!.text = confirmText
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton!!.text = cancelText
        }
        ratingBar!!.rateScore = rating
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        closeButton!!.setOnClickListener { onCloseClick(it) }
        confirmButton!!.setOnClickListener { onConfirmClick(it) }
        cancelButton!!.setOnClickListener { onCancelClick(it) }
    }

    /**
     * 有取消文字时显示取消按钮，否则显示关闭按钮
     */
    private fun updateButtonVisibility() {
        // Empty cancel text shows the close icon and removes the cancel button. Otherwise the icon
        // turns INVISIBLE, keeping its space, and the cancel button shows.
        closeButton?.visibility = if (TextUtils.isEmpty(cancelText)) View.VISIBLE else View.INVISIBLE
        cancelButton?.visibility = if (TextUtils.isEmpty(cancelText)) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(0))
        setContentView(LayoutIds2.DIALOG_RATING)
        // All three steps run after setContentView so that the lazy lookups find the views.
        updateButtonVisibility()
        bindClickListeners()
        bindContent()
    }

    /**
     * 评分弹框构造器
     */
    class RatingDialogBuilder {

        // 数据
        lateinit var mContext: Context
        @JvmField
        var titleValue = ""
        @JvmField
        var contentsValue = ""
        @JvmField
        var confirmValue = ""
        @JvmField
        var cancelValue = ""
        @JvmField
        var ratingValue = 0

        // 回调
        @JvmField
        var confirmCallback: ((Int) -> Unit)? = null
        @JvmField
        var validatorCallback: ((Int) -> Boolean)? = null

        /**
         * With this constructor mContext stays uninitialized, so build() throws; use
         * build(context) instead.
         */
        constructor()

        constructor(mContext: Context) {
            this.mContext = mContext
        }

        fun setTitle(title: String): RatingDialogBuilder {
            titleValue = title
            return this
        }

        fun setContents(contents: String): RatingDialogBuilder {
            contentsValue = contents
            return this
        }

        /**
         * Confirm text and callback are set together; a null callback means confirm only validates
         * and closes.
         */
        fun setConfirm(text: String, onConfirm: ((Int) -> Unit)?): RatingDialogBuilder {
            confirmValue = text
            confirmCallback = onConfirm
            return this
        }

        fun setCancel(text: String): RatingDialogBuilder {
            cancelValue = text
            return this
        }

        fun setValidator(validator: ((Int) -> Boolean)?): RatingDialogBuilder {
            validatorCallback = validator
            return this
        }

        fun build(): RatingDialog {
            return RatingDialog(mContext, this)
        }

        /**
         * Uses the given context without storing it in mContext.
         */
        fun build(mContext: Context): RatingDialog {
            return RatingDialog(mContext, this)
        }
    }

    /**
     * 点击关闭
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 点击确定
     */
    private fun onConfirmClick(view: View) {
        // 验证
        onValidate?.let {
            // The score is read from the bar at click time rather than from the initial rating
            // field.
            val selectCount = ratingBar!!.rateScore
            if (!it(selectCount)) {
                // Returning here skips both the callback and dismiss.
                return
            }
        }
        // 回调
        onConfirm?.let {
            val count = ratingBar!!.rateScore
            it(count)
        }

        dismiss()
    }

    /**
     * 点击取消
     */
    private fun onCancelClick(view: View) {
        // Cancel and close both dismiss without calling onConfirm.
        dismiss()
    }

    /**
     * 查找标题
     */
    private fun findTitleView(): TextView? {
        return findViewById(R.id.dialog_rating_title)
    }

    /**
     * 查找内容
     */
    private fun findContentView(): TextView? {
        return findViewById(R.id.dialog_rating_content)
    }

    /**
     * 查找关闭按钮
     */
    private fun findCloseButton(): ImageButton? {
        return findViewById(R.id.dialog_rating_close)
    }

    /**
     * 查找评分组件
     */
    private fun findRatingBar(): RatingBarView? {
        return findViewById(R.id.rating_bar)
    }

    /**
     * 查找确定按钮
     */
    private fun findConfirmButton(): Button? {
        return findViewById(R.id.dialog_rating_confirm)
    }

    /**
     * 查找取消按钮
     */
    private fun findCancelButton(): Button? {
        return findViewById(R.id.dialog_rating_cancel)
    }
}
