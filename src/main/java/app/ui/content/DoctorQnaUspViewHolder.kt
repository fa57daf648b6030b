/*
 * Holds a row for DoctorQnaUsp items whose layout is static: bindItem casts the model and hands it
 * to bindQna, which sets nothing.
 */
package app.ui.content

import android.view.View
import app.ui.binding.LinearRootBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaUsp
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class DoctorQnaUspViewHolder(itemView: View) : BindingViewHolder<LinearRootBinding>(itemView) {

    override fun createBinding(itemView: View): LinearRootBinding {
        return LinearRootBinding.bind(itemView)
    }

    override fun bindItem(model: Model) {
        // A model of any other type makes this cast throw ClassCastException.
        bindQna(model as DoctorQnaUsp)
    }

    fun bindQna(data: DoctorQnaUsp) {
        // Nothing to bind; the layout is static.
    }

}
