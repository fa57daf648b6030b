/*
 * Styles a comment row's background and its "more" action text. Both views are looked up by id on
 * every access, and an exception gives null, so any missing view is skipped. A Comment model gets
 * a colour chosen by its best flags and the "see all comments" text. Any other model, including
 * null, gets an ellipsis. The action text is always underlined. A click calls the model's
 * detailHandler.
 */
package app.viewholder

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

class CommentViewHolder2(itemView: View) : BaseViewHolder(itemView) {
    private val backgroundView: View?
        get() = try {
            itemView.findViewById(R.id.bgBody)
        } catch (e: Exception){
            null
        }
    private val actionView: TextView?
        get() = try {
            itemView.findViewById(R.id.btnMoreCmt)
        } catch (e: Exception){
            null
        }

    override fun bind2(model: Model?) {
        if(model is Comment){
            backgroundView?.let {
                // The best colour is used when either the comment itself or its parent is marked
                // best.
                it.background = ContextCompat.getDrawable(Global.newImageLoader(), if(model.isBest || model.isParentBest) R.color.comment_background_best else R.color.comment_background)
            }
            actionView?.let {
                it.text = Global.appResources().getString(R.string.see_all_comments)
            }
        } else {
            actionView?.let {
                it.text = Global.appResources().getString(R.string.ellipsis)
            }
        }
        actionView?.let {
            // OR-ing adds the underline to the existing flags, so repeated binds leave the same
            // result.
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        actionView?.setOnClickListener {
            // The listener captures this bind's model, so a null model makes the click do nothing.
            if (model != null) {
                model.detailHandler?.invoke(model)
            }
        }
    }
}
