/*
 * Shows a rating dialog with a title, text, a confirm button and an optional cancel button, and
 * reports the chosen score on confirm. A Builder collects the settings, and a private constructor
 * copies them into the dialog. No view is touched until onCreate, which sets the content and then
 * runs initView, bindView and initData in that order. A caller-supplied condition on the current
 * score can block confirm.
 */
package com.ixverel.beautyplastic.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.view.custom.RatingBarView
import kotlin.jvm.JvmField

class SelectSatisfactionDialog private constructor(context: Context) : Dialog(context) {

    /**
     * Each view is looked up lazily and cached on first access, which must come after
     * setContentView in onCreate; initView is the first user.
     */
    private val closeButton: ImageButton? by lazy { findViewById<ImageButton>(R.id.close_button) }
    private val tvTitle: TextView? by lazy { findViewById<TextView>(R.id.title) }
    private val tvContents: TextView? by lazy { findViewById<TextView>(R.id.text) }
    private val confirmButton: Button? by lazy { findViewById<Button>(R.id.confirm_button) }
    private val cancelButton: Button? by lazy { findViewById<Button>(R.id.cancel_button) }
    private val ratingBar: RatingBarView? by lazy { findViewById<RatingBarView>(R.id.rating_bar) }

    private var title: String? = null
    private var contents: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    /**
     * Holds the initial score pushed into the rating bar. The score reported on confirm is read
     * back from the bar, so it reflects the user's change.
     */
    private var rateScore = 0

    private var onConfirmListener: ((Int) -> Void)? = null

    /**
     * 별점을 받아서 확인 버튼 클릭 시 진행 여부를 결정한다
     */
    private var ratingCondition: ((Int) -> Boolean)? = null

    class Builder {
        /** context */
        lateinit var mContext: Context

        /**
         * Empty defaults keep the layout's own title, contents and cancel text, and an empty
         * cancelText also hides the cancel button.
         */
        @JvmField
        var title: String = ""

        @JvmField
        var contents: String = ""

        @JvmField
        var confirmText: String = ""

        @JvmField
        var cancelText: String = ""

        @JvmField
        var rateScore: Int = 0

        @JvmField
        var ratingCondition: ((Int) -> Boolean)? = null

        @JvmField
        var onConfirmListener: ((Int) -> Void)? = null

        constructor()

        constructor(mContext: Context) {
            this.mContext = mContext
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContents(contents: String): Builder {
            this.contents = contents
            return this
        }

        fun setConfirmText(
            text: String, onClickListener: ((Int) -> Void)?
        ): Builder {
            confirmText = text
            onConfirmListener = onClickListener
            return this
        }

        fun setCancelText(text: String): Builder {
            cancelText = text
            return this
        }

        fun setRateScore(rateScore: Int): Builder {
            this.rateScore = rateScore
            return this
        }

        fun setRatingCondition(condition: ((Int) -> Boolean)?): Builder {
            this.ratingCondition = condition
            return this
        }

        fun build(): SelectSatisfactionDialog {
            return build(mContext)
        }

        /**
         * The context passed here is used instead of mContext and does not replace it.
         */
        fun build(mContext: Context): SelectSatisfactionDialog {
            return SelectSatisfactionDialog(mContext, this)
        }
    }

    private constructor(context: Context, builder: Builder) : this(context) {
        this.title = builder.title
        this.contents = builder.contents
        this.confirmText = builder.confirmText
        this.cancelText = builder.cancelText
        this.rateScore = builder.rateScore
        this.onConfirmListener = builder.onConfirmListener
        this.ratingCondition = builder.ratingCondition
    }

    init {
        // Registers the activity as owner when one is given, so getOwnerActivity() returns it.
        if (context is Activity) setOwnerActivity(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature request must come before setContentView, or the window throws. The
        // transparent background leaves only the layout's own drawing visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_select_satisfaction)
        initView()
        bindView()
        initData()
    }

    private fun initData() {
        if (!TextUtils.isEmpty(title)) tvTitle!!.text = title
        if (!TextUtils.isEmpty(contents)) tvContents!!.text = contents
        // Confirm text is always assigned, so an unset confirmText gives an empty label rather
        // than the layout default.
        confirmButton!!.text = confirmText
        if (!TextUtils.isEmpty(cancelText)) cancelButton!!.text = cancelText
        ratingBar!!.rateScore = rateScore
    }

    /** bind views */
    private fun bindView() {
        closeButton!!.setOnClickListener {
            dismiss()
        }
        confirmButton!!.setOnClickListener { view ->
            if (ratingCondition != null) if (ratingCondition?.invoke(ratingBar!!.rateScore) != true) return@setOnClickListener
            // The listener runs before dismiss and receives the score the bar currently shows.
            onConfirmListener?.invoke(ratingBar!!.rateScore)
            dismiss()
        }
        cancelButton!!.setOnClickListener {
            dismiss()
        }
    }

    /** 닫기/취소 버튼 노출 설정 */
    private fun initView() {
        // Without cancel text, only the close button is offered: close is visible and cancel is
        // GONE. With cancel text, close becomes INVISIBLE but still takes its space, and cancel is
        // shown.
        closeButton?.visibility = if (TextUtils.isEmpty(cancelText)) View.VISIBLE else View.INVISIBLE
        cancelButton?.visibility =
            if (TextUtils.isEmpty(cancelText)) View.GONE else View.VISIBLE
    }

}
