/*
 * Pushes a copy of the captured state with selectedIndex set to i, and all other fields keep the
 * values they had when the object was built.
 */
package com.ixverel.beautyplastic.perfect_skin_care

internal class UpdateIndexAction(
    private val model: PerfectSkinCareResultViewModel,
    private val state: PerfectSkinCareResultViewModel.UiState,
) : (Int) -> Unit {

    override fun invoke(i: Int) {
        model.updateUiState(
            state.copy(selectedIndex = i)
        )
    }
}
