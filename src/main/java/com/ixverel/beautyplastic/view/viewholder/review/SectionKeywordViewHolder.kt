/*
 * Fills a flexbox with one inflated text view per keyword, and a tap on a keyword calls its
 * runDetail. bindByModel only appends views, so clearSubscriptions must empty the flexbox before
 * the holder is reused. The mapping is a lazy sequence, so each view is inflated only when it is
 * added.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderSectionKeywordBinding
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SectionKeywordViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderSectionKeywordBinding, SectionKeyword>(itemView) {

    private val keywordFlexBox by lazy { binding.keywordFlexbox }

    override fun clearSubscriptions() {
        // Views still animating out are dropped first, so nothing old stays on screen after
        // removeAllViews.
        keywordFlexBox.clearDisappearingChildren()
        keywordFlexBox.removeAllViews()
    }

    override fun bindByModel(data: SectionKeyword) {
        val views = data.keywords?.keywordList?.asSequence()?.map { keyword ->

            val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated without a parent and is attached later, when the flexbox adds
            // it.
            val keywordView = inflater.inflate(R.layout.review_keyword_textview, null)

            keywordView.findViewById<TextView>(R.id.text_view).apply {
                this.text = keyword.text

                this.setOnClickListener {
                    keyword.runDetail()
                }
            }

            return@map keywordView
        }


        // Consuming the sequence here inflates each view and adds it in order; if keywords or
        // keywordList is null, nothing is added.
        views?.forEach { keywordFlexBox.addView(it) }
    }

    override fun createBinding(itemView: View): ViewholderSectionKeywordBinding {
        return ViewholderSectionKeywordBinding.bind(itemView)
    }

}
