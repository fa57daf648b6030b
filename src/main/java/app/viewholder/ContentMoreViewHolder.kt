/*
 * Shows a "more" cell made of an optional image and an optional caption, both taken from the
 * ContentMore item.
 */
package app.viewholder

import android.view.View
import app.ui.binding.ImageCaptionBinding2
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ContentMoreViewHolder(v: View) : BindingViewHolder<ImageCaptionBinding2>(v) {

    private val imageView by lazy { binding.image }

    private val titleView by lazy { binding.caption }

    override fun bindItem(model: Model) = bindCell(model as ContentMore)

    private fun bindCell(item: ContentMore) {

        // Each view is shown only for a non-null, non-empty value and is set to gone otherwise. An
        // item with neither collapses both views.
        if (item.image.isNullOrEmpty().not()) {
            showViews(imageView)
            imageView.load(item.image)
        } else goneViews(imageView)

        if (item.title.isNullOrEmpty().not()) {
            showViews(titleView)
            titleView.text = item.title
        } else goneViews(titleView)

    }

    override fun createBinding(v: View) = ImageCaptionBinding2.bind(v)
}
