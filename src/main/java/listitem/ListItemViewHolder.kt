package listitem

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

/**
 * Holder that ModelViewHolderMapper gives LayoutIds.listItem (R.layout.list_item). No model type is
 * mapped to that layout (ModelLayoutMapper gives none), so the holder keeps the bound model and
 * draws nothing from it.
 */
class ListItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var model: Model? = null
        private set

    override fun bind2(model: Model?) {
        this.model = model
    }
}
