package banner

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

/**
 * Holder that ModelViewHolderMapper gives LayoutIds.banner (R.layout.banner). No model type is
 * mapped to that layout (ModelLayoutMapper gives none), so the holder keeps the bound model and
 * draws nothing from it.
 */
class BannerViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var model: Model? = null
        private set

    override fun bind2(model: Model?) {
        this.model = model
    }
}
