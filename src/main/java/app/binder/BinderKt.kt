/*
 * Picks an ActionBinder by the runtime type of a Gettable: a ReviewGettable gets a
 * ReviewActionBinder, anything else null.
 */
package app.binder

import app.review.ReviewActionBinder
import com.pritalix.android.data.Gettable
import com.pritalix.android.data.model.review.ReviewGettable

fun Gettable.createBinder(): ActionBinder? = when (this) {
    is ReviewGettable -> ReviewActionBinder(this)
    else -> null
}
