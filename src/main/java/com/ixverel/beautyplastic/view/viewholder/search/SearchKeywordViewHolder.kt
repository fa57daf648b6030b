/*
 * Binds a SearchKeyword row whose tap runs the keyword's search handler. Only RECENT keywords show
 * a delete button wired to runDelete; other types hide it and drop its listener.
 */
package com.ixverel.beautyplastic.view.viewholder.search

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.databinding.ViewholderSearchKeywordBinding
import com.ixverel.beautyplastic.model.content.search.SearchKeyword
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SearchKeywordViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderSearchKeywordBinding, SearchKeyword>(itemView) {

    /**
     * The lazy delegates resolve these views from the binding on first use and then reuse them.
     */
    private val keywordText: AppCompatTextView by lazy { binding.keywordText }
    private val removeRecentQueryButton: AppCompatImageButton by lazy { binding.removeRecentSearchQuery }

    override fun createBinding(itemView: View): ViewholderSearchKeywordBinding {
        return ViewholderSearchKeywordBinding.bind(itemView)
    }

    override fun bindByModel(data: SearchKeyword) {
        keywordText.text = data.text
        itemView.setOnClickListener { data.invokeSearchHandler() }
        if (data.keywordType == SearchKeyword.KeywordType.RECENT) {
            removeRecentQueryButton.visibility = View.VISIBLE
            removeRecentQueryButton.setOnClickListener { data.runDelete() }
        } else {
            removeRecentQueryButton.visibility = View.GONE
            // Holders are recycled, so without this a button last bound to a recent keyword would
            // still delete that old entry.
            removeRecentQueryButton.setOnClickListener(null)
        }
    }
}
