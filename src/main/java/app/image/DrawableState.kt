/*
 * Pairs a Drawable with an enabled flag; equals and hashCode both use the two fields, so equal
 * pairs hash alike.
 */
package app.image

import android.graphics.drawable.Drawable

class DrawableState(
    val drawable: Drawable,
    val enabled: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableState && drawable == other.drawable && enabled == other.enabled
    }

    override fun hashCode(): Int = drawable.hashCode() * 31 + enabled.hashCode()
}
