/*
 * Binds a ContentButton to a text view styled as a button, taking text, text appearance, compound
 * drawables and padding from the model. An optional tint and background are applied afterwards,
 * and a tap anywhere on the item calls the model's runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixverel.beautyplastic.databinding.ViewholderButtonCellBinding
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ButtonCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderButtonCellBinding, ContentButton>(itemView) {

    private val rootView: ConstraintLayout by lazy { binding.root }
    private val buttonTextView: AppCompatTextView by lazy { binding.buttonText }

    override fun createBinding(itemView: View): ViewholderButtonCellBinding {
        return ViewholderButtonCellBinding.bind(itemView)
    }

    override fun bindByModel(data: ContentButton) {
        itemView.setOnClickListener {
            data.runDetail()
        }
        buttonTextView.text = data.text
        buttonTextView.setTextAppearance(data.style)
        buttonTextView.compoundDrawablePadding = data.drawablePadding
        buttonTextView.setCompoundDrawablesWithIntrinsicBounds(
            data.leftDrawable,
            data.topDrawable,
            data.rightDrawable,
            data.bottomDrawable
        )
        // The tint runs after the drawables are set so that it colors the ones just assigned; null
        // sides are skipped. Without a tintColor, the text color comes from setTextAppearance.
        data.tintColor?.let {
            buttonTextView.setTextColor(it)
            buttonTextView.compoundDrawables.forEach { drawable ->
                drawable?.colorFilter = PorterDuffColorFilter(
                    it, PorterDuff.Mode.SRC_IN
                )
            }
        }
        // A null background keeps whatever background the view already had, possibly one from an
        // earlier model.
        data.background?.let {
            rootView.background = it
        }
    }

}
