/*
 * A form text field view that wraps an inflated edit text inside an outer and an inner bordered
 * layout, with optional left and right content slots and a click wrapper used in read-only mode.
 * The style, hasError and focus state all feed resolveTheme, which picks the border and background
 * colors. The setters of style, readOnly, hasError and text call it, and so does the focus
 * listener. The init block reads XML attributes through the same setters, then installs a
 * TextWatcher that forwards every edit to onTextChangedListener. Assigning textWatcher later
 * replaces that default watcher, so the listener no longer fires.
 */
package io.channel.plugin.android.view.form

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChComponentTextFieldBinding
import com.dordavel.channel.plugin.android.util.ResUtils
import com.dordavel.channel.plugin.android.util.io.Keyboard
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.model.color.ColorSpec.Semantic
import android.text.InputType as AndroidInputType

class ChTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChComponentTextFieldBinding>(context, attrs, defStyleAttr), ChTextFieldKind {

    /**
     * Each constant maps the visual roles to color resource ids. The id is the integer stored in
     * the ch_tf_style attribute.
     */
    enum class Style(
        val id: Int,
        val textColor: Int,
        val backgroundColor: Int,
        val focusedBackgroundColor: Int,
        val outerBorderColor: Int,
        val innerBorderColor: Int,
        val focusedOuterBorderColor: Int,
        val focusedInnerBorderColor: Int,
        val errorOuterBorderColor: Int,
        val errorInnerBorderColor: Int,
    ) {
        NORMAL(
            id = 0,
            textColor = R.color.ch_txt_black_darkest,
            backgroundColor = R.color.ch_bg_grey_lightest,
            focusedBackgroundColor = R.color.ch_bg_white_normal,
            outerBorderColor = R.color.ch_bg_transparent,
            innerBorderColor = R.color.ch_bg_black_dark,
            focusedOuterBorderColor = R.color.ch_bg_black_dark,
            focusedInnerBorderColor = R.color.ch_bg_black_darker,
            errorOuterBorderColor = R.color.ch_bgtxt_orange_light,
            errorInnerBorderColor = R.color.ch_bgtxt_orange_normal
        ),
        /**
         * In DIM the focused and error colors equal the plain ones, so focus and error leave the
         * field's look unchanged.
         */
        DIM(
            id = 1,
            textColor = R.color.ch_txt_black_darker,
            backgroundColor = R.color.ch_bg_grey_lighter,
            focusedBackgroundColor = R.color.ch_bg_grey_lighter,
            outerBorderColor = R.color.ch_bg_transparent,
            innerBorderColor = R.color.ch_bg_black_dark,
            focusedOuterBorderColor = R.color.ch_bg_transparent,
            focusedInnerBorderColor = R.color.ch_bg_black_dark,
            errorOuterBorderColor = R.color.ch_bg_transparent,
            errorInnerBorderColor = R.color.ch_bg_black_dark
        ),
        /**
         * In HIGHLIGHT the outer border is drawn even when unfocused. Only hasError changes the
         * border colors.
         */
        HIGHLIGHT(
            id = 2,
            textColor = R.color.ch_txt_black_darkest,
            backgroundColor = R.color.ch_bg_white_normal,
            focusedBackgroundColor = R.color.ch_bg_white_normal,
            outerBorderColor = R.color.ch_bg_black_dark,
            innerBorderColor = R.color.ch_bg_black_darker,
            focusedOuterBorderColor = R.color.ch_bg_black_dark,
            focusedInnerBorderColor = R.color.ch_bg_black_darker,
            errorOuterBorderColor = R.color.ch_bgtxt_orange_light,
            errorInnerBorderColor = R.color.ch_bgtxt_orange_normal
        );

        companion object {
            fun getFromId(id: Int): Style {
                // An unknown id falls back to NORMAL. For example, 7 gives NORMAL.
                return values().firstOrNull { it.id == id }.orElse(NORMAL)
            }
        }
    }

    /**
     * mask is the Android input type bit set that the inputType setter copies onto the edit text.
     */
    enum class InputType(
        val id: Int,
        val mask: Int
    ) {
        TEXT(0, AndroidInputType.TYPE_CLASS_TEXT),
        EMAIL(1, AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        /**
         * Signed and decimal flags let the keyboard offer a minus sign and a decimal point, as in
         * -3.5.
         */
        NUMBER(
            2,
            AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_SIGNED or AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL
        ),
        MOBILE_NUMBER(3, AndroidInputType.TYPE_CLASS_PHONE),
        /**
         * A mask of 0 equals Android's InputType.TYPE_NULL.
         */
        NULL(4, 0);

        companion object {
            fun fromId(id: Int): InputType {
                // An unrecognised id falls back to TEXT.
                return values().firstOrNull { it.id == id }.orElse(TEXT)
            }
        }
    }

    enum class ContentPosition(
        val id: Int
    ) {
        LEFT(0),
        RIGHT(1);

        companion object {
            fun getFromId(id: Int): ContentPosition {
                // An unknown id places the child in the left slot.
                return values().firstOrNull { it.id == id }.orElse(LEFT)
            }
        }
    }

    /**
     * Fires only from the click wrapper, which is visible only while readOnly is true.
     */
    var onContentsClickListener: ((ChTextField) -> Unit)? = null

    /**
     * Receives the whole current text after each change, including changes made through the text
     * setter.
     */
    override var onTextChangedListener: ((String?) -> Unit)? = null

    /**
     * A key looked up through ResUtils, not the literal hint text. The lookup reads the property
     * after field has been updated.
     */
    var hintKey: String? = null
        set(value) {
            field = value
            binding.chEditTextField.hint = ResUtils.getString(context, hintKey)
        }

    override var style: Style = Style.NORMAL
        set(value) {
            field = value
            resolveTheme()
        }
    /**
     * Read-only mode disables and unfocuses the edit text and routes taps to
     * onContentsClickListener instead.
     */
    override var readOnly: Boolean = false
        set(value) {
            field = value
            binding.chLayoutTextFieldClickWrapper.isVisible = value
            binding.chEditTextField.isCursorVisible = value.not()
            binding.chEditTextField.isEnabled = value.not()
            // readOnly already holds value here, so this matches the two lines above.
            binding.chEditTextField.isFocusable = !readOnly
            resolveTheme()
        }
    var inputType: InputType = InputType.TEXT
        set(value) {
            field = value
            binding.chEditTextField.inputType = field.mask
        }
    /**
     * An error outranks focus for both border colors but never changes the background.
     */
    override var hasError: Boolean = false
        set(value) {
            field = value
            resolveTheme()
        }
    /**
     * The old watcher is removed before the new one is added, so this property keeps at most one
     * watcher attached. The first assignment removes null.
     */
    var textWatcher: TextWatcher? = null
        set(value) {
            binding.chEditTextField.removeTextChangedListener(field)
            field = value
            binding.chEditTextField.addTextChangedListener(value)
        }

    /**
     * The live Editable of the edit text. Edits made through it trigger the installed watcher.
     */
    val editableText: Editable?
        get() = binding.chEditTextField.text

    override fun focus() {
        // A read-only field cannot take focus, so no keyboard is opened.
        if (readOnly) return

        binding.chEditTextField.requestFocus()
        // Opening the keyboard is posted so it runs after the focus request has been handled on
        // the UI thread.
        binding.chEditTextField.post {
            Keyboard.open(context, binding.chEditTextField)
        }
    }

    override var text: String?
        get() = binding.chEditTextField.text.toString()
        set(value) {
            // setText fires the watcher, so onTextChangedListener also sees programmatic text.
            binding.chEditTextField.setText(value)
            resolveTheme()
        }

    fun setImeOptions(vararg options: Int) {
        // The fold starts from IME_FLAG_NO_EXTRACT_UI, so that flag is always set. For example,
        // setImeOptions(IME_ACTION_DONE) yields IME_ACTION_DONE or IME_FLAG_NO_EXTRACT_UI, and no
        // arguments yield the flag alone.
        binding.chEditTextField.imeOptions = options.fold(EditorInfo.IME_FLAG_NO_EXTRACT_UI) { a, b -> a or b }
    }

    fun setLeftContentView(view: View, params: ViewGroup.LayoutParams? = null) {
        binding.chLayoutTextFieldLeftContent.apply {
            // Only one view is kept per slot. Index -1 appends it with the given params.
            removeAllViews()
            if (params != null) addView(view, -1, params)
            else addView(view)
            isVisible = true
        }
    }

    fun setRightContentView(view: View, params: ViewGroup.LayoutParams? = null) {
        binding.chLayoutTextFieldRightContent.apply {
            removeAllViews()
            if (params != null) addView(view, -1, params)
            else addView(view)
            isVisible = true
        }
    }

    override fun onChildViewAdd(child: View, params: ViewGroup.LayoutParams) {
        // Only children whose params are TextFieldParams are placed. Any other child is dropped
        // without being added.
        when ((params as? TextFieldParams)?.contentPosition) {
            ContentPosition.LEFT -> setLeftContentView(child, params)
            ContentPosition.RIGHT -> setRightContentView(child, params)
            else -> Unit
        }
    }

    /**
     * Children inflated from XML get TextFieldParams, so their ch_layout_tf_contentPosition
     * attribute is read.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        return TextFieldParams(context, attrs)
    }

    override fun initBinding(): ChComponentTextFieldBinding {
        return ChComponentTextFieldBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return TextFieldParams(context, null)
    }


    private class TextFieldParams(context: Context, attrs: AttributeSet?) : FrameLayout.LayoutParams(context, attrs) {
        /**
         * Defaults to LEFT when the attribute is absent.
         */
        var contentPosition: ContentPosition = ContentPosition.LEFT
            private set

        init {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ChTextField_Layout,
                0,
                0
            ).also {
                try {
                    contentPosition = ContentPosition.getFromId(
                        it.getInt(
                            R.styleable.ChTextField_Layout_ch_layout_tf_contentPosition,
                            this.contentPosition.id
                        )
                    )
                } finally {
                    // The TypedArray is recycled even if reading throws.
                    it.recycle()
                }
            }
        }
    }

    /**
     * Precedence for the borders is error, then focus, then plain. The background depends only on
     * focus. For example, with NORMAL, hasError and focus give an orange_light outer border, an
     * orange_normal inner border and a white background.
     */
    private fun resolveTheme() {
        binding.chEditTextField.setTextColor(Semantic(style.textColor))
        binding.chLayoutTextFieldOuter
            .setBorderColor(
                Semantic(
                    when {
                        hasError -> style.errorOuterBorderColor
                        binding.chEditTextField.isFocused -> style.focusedOuterBorderColor
                        else -> style.outerBorderColor
                    }
                )
            )
        binding.chLayoutTextFieldInner
            .setBorderColor(
                Semantic(
                    when {
                        hasError -> style.errorInnerBorderColor
                        binding.chEditTextField.isFocused -> style.focusedInnerBorderColor
                        else -> style.innerBorderColor
                    }
                )
            )
        binding.chLayoutTextFieldInner
            .setBackColor(
                Semantic(
                    when {
                        binding.chEditTextField.isFocused -> style.focusedBackgroundColor
                        else -> style.backgroundColor
                    }
                )
            )
    }

    init {
        // Lets content draw outside the field's bounds.
        clipChildren = false

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ChTextField,
            0,
            0
        ).also {
            try {
                // Each assignment goes through its setter, so the theme is resolved several times
                // during init, first with the default style.
                readOnly = it.getBoolean(R.styleable.ChTextField_ch_tf_readOnly, false)
                style = Style.getFromId(
                    it.getInt(R.styleable.ChTextField_ch_tf_style, style.id)
                )
                hintKey = it.getString(R.styleable.ChTextField_ch_tf_hintKey)
                inputType = InputType.fromId(
                    it.getInt(R.styleable.ChTextField_ch_tf_inputType, inputType.id)
                )
            } finally {
                it.recycle()
            }
        }

        // The default watcher links text edits to onTextChangedListener. Reassigning textWatcher
        // detaches it.
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onTextChangedListener?.invoke(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }

        // Focus gain and loss both recolor the field, since focus selects the focused colors.
        binding.chEditTextField.setOnFocusChangeListener { _, _ ->
            resolveTheme()
        }
        binding.chLayoutTextFieldClickWrapper.setOnClickListener {
            onContentsClickListener?.invoke(this)
        }

        // The hint color stays the same for every style and state.
        binding.chEditTextField.setHintTextColor(Semantic(R.color.ch_txt_black_dark))
    }
}
