/*
 * Builds a ViewModelProvider.Factory that can create only RealTimeTalkListViewModel and hands
 * construction to RealTimeTalkListViewModelInitializer.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import com.ixverel.beautyplastic.viewmodel.talk.RealTimeTalkListViewModel

object RealTimeTalkListViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    /**
     * Each call builds a new factory, and the built factory throws if asked for any other
     * ViewModel class.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return InitializerViewModelFactoryBuilder().apply {
            addInitializer(
                RealTimeTalkListViewModel::class,
                RealTimeTalkListViewModelInitializer
            )
        }.build()
    }
}
