/*
 * Shows a WritableEventAskMemoCallOut in a two-label layout. bindItem casts the generic Model and
 * passes it to bindAskMemo, which writes the period text in parentheses and a thousands-formatted
 * count followed by a fixed suffix.
 */
package app.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.BarrierTextBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.WritableEventAskMemoCallOut
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class AskMemoViewHolder(itemView: View) : BindingViewHolder<BarrierTextBinding>(itemView) {
    
    private val titleView: AppCompatTextView by lazy { binding.labelOne }
    private val countView: AppCompatTextView by lazy { binding.labelThree }
    
    override fun createBinding(itemView: View) : BarrierTextBinding {
        return BarrierTextBinding.bind(itemView)
    }
    
    override fun bindItem(item: Model) {
        // The unchecked cast throws ClassCastException if another Model subtype reaches this
        // holder.
        bindAskMemo(item as WritableEventAskMemoCallOut)
    }
    
    fun bindAskMemo(data: WritableEventAskMemoCallOut) {
        titleView.text = "(${data.writablePeriodText})"
        // A null writableCount is formatted as 0, so the label is never blank.
        countView.text = "${FormatUtils.formatThousands(data.writableCount ?: 0)}개"
    }
}
