package listitem

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

/**
 * Holder that ModelViewHolderMapper gives LayoutIds.gridItem (R.layout.grid_item). That layout is
 * still an empty placeholder, so the holder keeps the bound model and draws nothing from it.
 */
class GridItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var model: Model? = null
        private set

    override fun bind2(model: Model?) {
        this.model = model
    }
}
