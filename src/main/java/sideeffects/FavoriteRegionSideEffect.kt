package sideeffects

import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

/**
 * Asks the screen to open the favorite-region selection sheet under the given fragment tag; the
 * submitted filters are handed back through onSubmit.
 */
data class FavoriteRegionSideEffect(
    val onSubmit: (ArrayList<FilterDataV6>) -> Unit,
    val tag: String? = null
) : SideEffect.BottomDialog()
