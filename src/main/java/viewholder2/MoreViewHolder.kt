/*
 * Binds a ContentMore item to a single button whose title and click action come from the model,
 * with an optional background color on the row.
 */
package viewholder2

import android.view.View
import android.widget.Button
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

class MoreViewHolder(holder: View) :
    BaseViewHolder(holder) {
    private var holderView: View = holder
    private val moreButton by lazy { findMoreButton(this) }

    /**
     * Models that are not ContentMore are ignored, and the row keeps its previous state.
     */
    override fun bind2(model: Model) {
        (model as? ContentMore)?.let { data ->
            moreButton.text = data.title
            moreButton.setOnClickListener { view -> onMoreClick(data, view) }
            // The value is passed straight to setBackgroundColor as a color int. When it is null,
            // the row background is left unchanged.
            data.backgroundColorRes?.let { color -> holderView.setBackgroundColor(color) }
        }
    }

    private fun onMoreClick(data: ContentMore, view: View) {
        data.invokeDetailHandler()
    }

    private fun findMoreButton(holder: MoreViewHolder): Button {
        return holder.holderView
            .findViewById(
                ResourceIds.moreButton
            )
    }
}
