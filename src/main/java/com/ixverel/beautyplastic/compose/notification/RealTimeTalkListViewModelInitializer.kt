/*
 * Creates a RealTimeTalkListViewModel in JOINED mode with a single
 * RealTimeTalkCellSideEffectBinder as its binder list.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.lifecycle.viewmodel.CreationExtras

import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel

import kotlin.collections.listOf

object RealTimeTalkListViewModelInitializer : (CreationExtras) -> RealTimeTalkListViewModel {
    /**
     * The extras are ignored; each call builds a new view model and a new binder.
     */
    override fun invoke(initializer: CreationExtras): RealTimeTalkListViewModel {
        return RealTimeTalkListViewModel(
            RealTimeTalkListViewModel.Mode.JOINED,
            listOf(RealTimeTalkCellSideEffectBinder())
        )
    }
}
