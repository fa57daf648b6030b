/*
 * Wraps an inflated search text field, passing each watched text change to onTextChangeListener
 * and exposing the current text. On construction it reads the ChSearchView styleable attributes to
 * set the hint key and resize the start compound drawable, then recycles the TypedArray.
 */
package com.dordavel.channel.plugin.android.view.text_field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChPluginViewSearchBinding
import com.dordavel.channel.plugin.android.util.Utils
import io.channel.plugin.android.base.view.BaseView

internal class ChSearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): BaseView<ChPluginViewSearchBinding>(context, attrs, defStyleAttr) {

  // region member
  inline val text: String?
    get() = binding.chTextFieldViewSearchKeyword.text?.toString()
  // endregion

  // region listener
  var onTextChangeListener: (String) -> Unit = {}
  // endregion

  init {
    binding.chTextFieldViewSearchKeyword.setWatchedTextChangedListener {
      // The listener is read when each change fires, so a listener assigned after construction
      // still receives changes.
      onTextChangeListener(it)
    }
    // With no XML attributes, the hint and icon size stay as the inflated layout defines them.
    attrs?.let {
      val typedArray = context.obtainStyledAttributes(it, R.styleable.ChSearchView)
      try {
        binding.chTextFieldViewSearchKeyword.setHintTextKey(
          typedArray.getString(R.styleable.ChSearchView_ch_search_hintKey)
        )
        // Uses 20dp converted to pixels when the attribute is unset.
        val drawableSize = typedArray.getDimensionPixelSize(
          R.styleable.ChSearchView_ch_search_iconSize,
          Utils.dpToPx(context, 20f).toInt()
        )
        val startDrawable = binding.chTextFieldViewSearchKeyword.compoundDrawablesRelative[0]
        // mutate keeps the new bounds from reaching other users of the shared drawable; a missing
        // start drawable is skipped.
        startDrawable?.mutate()?.setBounds(0, 0, drawableSize, drawableSize)
        // The relative setter uses the bounds already set on the drawable, so the square size from
        // above is what gets drawn.
        binding.chTextFieldViewSearchKeyword.setCompoundDrawablesRelative(
          startDrawable, null, null, null
        )
      } finally {
        typedArray.recycle()
      }
    }
  }

  override fun initBinding(): ChPluginViewSearchBinding =
    ChPluginViewSearchBinding.inflate(
      LayoutInflater.from(context), this, true
    )
}
