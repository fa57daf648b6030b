/*
 * Shows a placeholder row for hidden reported content, with underlined link text that opens the
 * item's detail view. A Comment gets the comment label and a background chosen by its best status;
 * any other model gets the post label.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class ReportContentHiddenViewHolder (itemView: View): ModelViewHolder(itemView) {

    /**
     * Both views are looked up again on each access, and a lookup that throws gives null instead.
     */
    private val rootView: View? get() = try { itemView.findViewById(R.id.root_view)} catch (_: Exception) { null }
    private val show_content: TextView? get() = try { itemView.findViewById(R.id.show_content) } catch (_: Exception) { null }

    override fun bindData(data: Model?) {
        if (data is Comment){
            // white_three is used when the comment itself or its parent is marked best; an isBest
            // of null counts as not best.
            rootView?.background= ContextCompat.getDrawable(Global.appContext, if(data.isBest == true || data.isParentBest) R.color.white_three else R.color.white )
            show_content?.text = Global.instance.getString(R.string.title_view_comment)
        }
        else{
            show_content?.text = Global.instance.getString(R.string.title_view_post)
        }

        // OR-ing in the underline flag keeps whatever paint flags the text view already has.
        show_content?.paintFlags = show_content?.paintFlags!! or Paint.UNDERLINE_TEXT_FLAG
        show_content?.setOnClickListener {
            // With null data the listener is still set but does nothing when clicked.
            data?.detailHandler?.invoke(data)
        }
    }
}
