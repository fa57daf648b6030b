package dateorder

import java.util.Date

/**
 * Picks one of two moments, such as a stored drawer time and the time read before a request.
 */
object DateOrder {
    /** The later of the two; a null one is skipped, and two nulls give null. */
    fun choose(first: Date?, second: Date?): Date? = when {
        first == null -> second
        second == null -> first
        second.after(first) -> second
        else -> first
    }
}
