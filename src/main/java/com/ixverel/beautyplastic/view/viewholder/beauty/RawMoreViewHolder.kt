/*
 * Binds a show-all row. When the model is a ContentMore, its title labels the button, a click runs
 * its detail, and an optional value sets the row background. Any other model, or null, leaves the
 * row untouched.
 */
package com.ixverel.beautyplastic.view.viewholder.beauty

import android.view.View
import android.widget.Button
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class RawMoreViewHolder(holder: View) : ModelViewHolder(holder) {
    var holder = holder

    private val showAllButton: Button by lazy { this.holder.findViewById<Button>(R.id.show_all_button) }

    override fun bindData(data: Model?) {
        (data as? ContentMore)?.let { more ->
            //show All Button
            showAllButton.text = more.title
            showAllButton.setOnClickListener {
                more.runDetail()
            }

            //set background Color
            more.backgroundColorRes?.let {
                // The value is converted with toInt and passed directly as a color int. When it is
                // null, the background stays as it was.
                holder.setBackgroundColor(it.toInt())
            }
        }
    }
}
