package sideeffects

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.pritalix.android.ui.delegate.SideEffect

/**
 * The favorite region picker; onSubmit receives the regions chosen, and tag names the sheet in the
 * fragment manager.
 */
data class FavoriteRegionSideEffect(
    val onSubmit: (ArrayList<FilterDataV6>) -> Unit,
    val tag: String? = null,
) : SideEffect.BottomDialog()
