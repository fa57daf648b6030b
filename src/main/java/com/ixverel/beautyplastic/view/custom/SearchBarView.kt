/*
 * Builds a search bar by inflating a card layout into this FrameLayout and configuring it from XML
 * attributes in init. The styled attributes are read once and passed to setCardBackground and
 * setupSearchBar, and only then are listeners attached. That order matters because bindListeners
 * reads the field's focusable flag, which setupSearchBar sets. Text changes show or hide the clear
 * button, and onSizeChanged keeps the card corners rounded to half the card's height. Callers
 * reach the inner field through searchEditText and can replace the clear button's click behavior
 * with setOnSearchClickListener.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.SearchCardBinding
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.Styleable

class SearchBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created lazily on first access, which happens inside init; the root is attached by the
     * addView call at the end of init.
     */
    private val binding: SearchCardBinding by lazy {
        SearchCardBinding.inflateWithParent(
            LayoutInflater.from(context), this@SearchBarView, false
        )
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleable.SearchBarView,
            defStyleAttr,
            0,
        )

        // When the attribute is absent, the color falls back to the app's search bar background
        // resource; the text color below follows the same pattern.
        val cardBackgroundColor = typedArray.getColor(
            Styleable.SearchBarView_searchBackgroundColor,
            ContextCompat.getColor(context.applicationContext, ColorRes.search_bar_background),
        )
        // Defaults to true, so the field accepts typing unless the layout sets editable to false.
        val isSearchFocusable = typedArray.getBoolean(Styleable.SearchBarView_editable, true)
        val searchTextColor = typedArray.getColor(
            Styleable.SearchBarView_searchTextColor,
            ContextCompat.getColor(context.applicationContext, ColorRes.search_bar_text),
        )
        val searchHint = typedArray.getString(Styleable.SearchBarView_searchHint)
        val searchIcon = typedArray.getDrawable(Styleable.SearchBarView_searchIcon)
        val searchIconTint = typedArray.getColorStateList(Styleable.SearchBarView_searchIconTint)

        setCardBackground(cardBackgroundColor)
        setupSearchBar(
            isSearchFocusable,
            searchTextColor,
            searchHint,
            searchIcon,
            searchIconTint,
        )
        bindListeners()
        // Recycled only after every attribute has been read and applied.
        typedArray.recycle()

        // Fills this view in both directions, so the card's size follows whatever size the
        // SearchBarView is given.
        addView(
            binding.root,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            ),
        )
    }

    private fun bindListeners() {
        binding.actionButton.setOnClickListener {
            clearSearchText()
        }

        // A non-editable search field hands its taps on to this view's own click handling.
        if (!binding.inputText.isFocusable) {
            binding.inputText.setOnClickListener { super.performClick() }
        }

        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // GONE when the text is null or empty, so the clear button takes no space until
                // there is text to clear.
                binding.actionButton.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun clearSearchText() {
        binding.inputText.text?.clear()
        binding.inputText.setText("")
    }

    /**
     * Replaces the default listener set in bindListeners; the field is still cleared before the
     * caller's listener runs, and the clicked button is passed on as v.
     */
    fun setOnSearchClickListener(onClickListener: OnClickListener) {
        binding.actionButton.setOnClickListener { v ->
            clearSearchText()
            onClickListener.onClick(v)
        }
    }

    val searchEditText: EditText
        get() = binding.inputText

    fun setupSearchBar(
        editable: Boolean,
        searchTextColor: Int,
        searchHint: String?,
        searchIcon: Drawable?,
        searchIconTint: ColorStateList?,
    ) {
        val searchEditText = binding.inputText
        searchEditText.isFocusable = editable
        // TYPE_NULL keeps a non-editable field from taking typed input. The tap forwarding in
        // bindListeners is decided once in init from this flag, so a later call here neither adds
        // nor removes it.
        if (!editable) {
            searchEditText.inputType = InputType.TYPE_NULL
        }
        // A null hint, icon or tint leaves the layout's existing value in place, while the text
        // color is always applied.
        searchHint?.let { searchEditText.hint = it }
        searchEditText.setTextColor(searchTextColor)
        searchIcon?.let { icon -> binding.iconView.setImageDrawable(icon) }
        searchIconTint?.let { tint -> binding.iconView.imageTintList = tint }
    }

    fun setCardBackground(background: Int) {
        binding.innerCard.setCardBackgroundColor(background)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: h 48 with top and bottom padding of 4 each gives a card height of 40 and a
        // radius of 20, so the ends become semicircles.
        val cardHeight = h - paddingBottom - paddingTop
        val cornerRadius = cardHeight / 2f

        // Skips the assignment when the radius already matches.
        if (binding.innerCard.radius == cornerRadius) return
        binding.innerCard.radius = cornerRadius
    }
}
