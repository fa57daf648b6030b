/*
 * Binds a CallOut model to a CallOutView. The view is first configured from the data, then its
 * close and button clicks are routed back to the model's delete and detail handlers.
 */
package app.viewholder

import android.view.View
import app.ui.binding.CallOutBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.CallOut
import com.ixverel.beautyplastic.view.custom.CallOutView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class CallOutViewHolder(itemView: View) : BindingViewHolder<CallOutBinding>(itemView) {
    
    private val callOutView: CallOutView by lazy { binding.callOut }
    
    override fun createBinding(itemView: View): CallOutBinding {
        return CallOutBinding.bind(itemView)
    }
    
    override fun bindItem(item: Model) {
        bindCallOut(item as CallOut)
    }
    
    fun bindCallOut(data: CallOut) {
        callOutView.setupBy(data)
        // Both listeners are reassigned on every bind, so a recycled holder invokes the handlers
        // of the item bound now rather than an earlier one.
        callOutView.onCloseClickListener = View.OnClickListener { view ->
            data.invokeDeleteHandler()
        }
        callOutView.onButtonClickListener = View.OnClickListener { view ->
            data.invokeDetailHandler()
        }
    }
}
