/*
 * Holder for rows that show nothing; binding any model does nothing.
 */
package com.ixverel.beautyplastic.view.viewholder

import android.view.View
import com.ixverel.beautyplastic.model.Model

class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind2(model: Model?) {}
}
