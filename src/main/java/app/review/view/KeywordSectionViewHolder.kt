package app.review.view

import com.ixverel.beautyplastic.R

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.model.content.review.Keyword
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.resources3.LayoutIds2
import app.resources3.ResourceIds

/**
 * Represents the view holder for keyword sections.
 * Responsible for displaying and handling the UI and interaction for keyword sections.
 *
 */
class KeywordSectionViewHolder(itemView: View) : BindingViewHolder<app.ui.binding.FlexTagsBinding>(itemView) {
    private val keywordContainer: FlexboxLayout by lazy { binding.tagsLayout }

    /**
     * Removes all keyword views from the container.
     */
    override fun clearSubscriptions() {
        // Also drops child views still animating out, which removeAllViews alone can leave drawn.
        keywordContainer.clearDisappearingChildren()
        keywordContainer.removeAllViews()
    }

    /**
     * Binds a [Model] to this view holder, triggering the necessary updates on the UI.
     * @param model The model containing data for keyword section.
     */
    override fun bindItem(model: Model) {
        bindKeywords(model as SectionKeyword)
    }

    /**
     * Binds keyword data from the [SectionKeyword] to this view holder's UI components.
     * @param data The section keyword data containing a list of keywords.
     */
    fun bindKeywords(data: SectionKeyword) {
        // Views are appended and never cleared here, so a second bind without clearSubscriptions
        // duplicates the keywords. Null keywords or a null list add nothing.
        data.keywords?.keywordList?.asSequence()?.map {
            createKeywordView(it)
        }?.forEach {
            keywordContainer.addView(it)
        }
    }

    private fun createKeywordView(keyword: Keyword): View {
        val layoutInflater =
            itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with no parent, so the root layout params from the item XML are
        // dropped. FlexboxLayout supplies default params on addView.
        val keywordView = layoutInflater.inflate(LayoutIds2.keywordItem, null)
        keywordView.requireViewById<TextView>(R.id.keyword_text).run {
            text = keyword.text
            // Only the text view takes clicks, not the whole keyword item.
            setOnClickListener { onKeywordClicked(keyword, it) }
        }
        return keywordView
    }

    private fun onKeywordClicked(keyword: Keyword, view: View) {
        keyword.invokeDetailHandler()
    }

    /**
     * Creates the binding for this view holder's layout.
     * @param itemView The inflated view associated with this ViewHolder.
     */
    override fun createBinding(itemView: View) = app.ui.binding.FlexTagsBinding.bind(itemView)
}
