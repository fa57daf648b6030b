/*
 * Adapts an ImageView to DrawableViewTarget by sending drawable reads and writes to the wrapped
 * view. Equality and hashing both use that same view, so two targets over one ImageView count as
 * equal.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(
    private val imageView: ImageView
) : DrawableViewTarget() {

    override fun getView(): ImageView {
        return imageView
    }

    override fun equals(obj: Any?): Boolean {
        return this === obj || (obj is ImageViewTarget && view == obj.view)
    }

    override fun getDrawable(): Drawable? {
        return view.drawable
    }

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }


}
