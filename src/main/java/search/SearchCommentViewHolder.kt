package search

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

/**
 * Holder that ModelViewHolderMapper gives LayoutIds.searchComment (R.layout.search_comment) and
 * LayoutIds.searchCommentReply (R.layout.search_comment_reply). That layout is still an empty
 * placeholder, so the holder keeps the bound model and draws nothing from it.
 */
class SearchCommentViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var model: Model? = null
        private set

    override fun bind2(model: Model?) {
        this.model = model
    }
}
