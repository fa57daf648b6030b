/*
 * Shows a BlindInfo item's blindMessage as spanned text in a single TextView; bindItem casts the
 * Model and passes it to bindBlindInfo.
 */
package app.viewholder

import android.view.View
import android.widget.TextView
import app.ui.binding.SingleTextBinding
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.BlindInfo
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class BlindInfoViewHolder(itemView: View) : BindingViewHolder<SingleTextBinding>(itemView) {
    
    private val textView: TextView by lazy { binding.text }
    
    override fun createBinding(itemView: View): SingleTextBinding {
        return SingleTextBinding.bind(itemView)
    }
    
    override fun bindItem(item: Model) {
        bindBlindInfo(item as BlindInfo)
    }
    
    fun bindBlindInfo(data: BlindInfo) {
        // A null blindMessage sets null text, which clears the TextView, so a recycled holder
        // never keeps the previous item's message.
        textView.text = data.blindMessage?.toSpanned()
    }
}
