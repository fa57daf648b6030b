package app.coil

import android.view.View
import coil.size.ViewSizeResolver

/**
 * A [ViewSizeResolver] for [view].
 *
 * @param view The view whose size to measure.
 * @param subtractPadding Whether this view's padding is subtracted from its size.
 */
class ViewSizeResolverImpl(override val view: View, override val subtractPadding: Boolean) : ViewSizeResolver<View> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolverImpl &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    /**
     * Combines both fields compared in equals, keeping hashCode consistent with equality.
     */
    override fun hashCode() = view.hashCode() * 31 + subtractPadding.hashCode()
}
