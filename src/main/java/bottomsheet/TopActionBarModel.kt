/*
 * Top action bar settings: an optional badge text and an icon resource id.
 */
package bottomsheet

data class TopActionBarModel(
    val badgeText: String? = null,
    val iconResId: Int = 0
)
