package review

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

/**
 * Holder that ModelViewHolderMapper gives LayoutIds.searchFilter (R.layout.search_filter). That
 * layout is still an empty placeholder, so the holder keeps the bound model and draws nothing from
 * it.
 */
class SearchFilterViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var model: Model? = null
        private set

    override fun bind2(model: Model?) {
        this.model = model
    }
}
