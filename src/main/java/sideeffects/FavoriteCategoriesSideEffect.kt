package sideeffects

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.pritalix.android.ui.delegate.SideEffect

/**
 * The favourite category picker over a ready list; onSelected receives the categories chosen.
 */
data class FavoriteCategoriesSideEffect(
    val categories: List<FavoriteCategory>,
    val onSelected: (List<FavoriteCategory>) -> Unit,
) : SideEffect.BottomDialog()
