/*
 * Builds a ViewModelProvider.Factory that can create only KeywordTalkListViewModel and hands
 * construction to KeywordTalkListViewModelInitializer.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import com.ixverel.beautyplastic.viewmodel.notification.KeywordTalkListViewModel

object KeywordTalkListViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    /**
     * Each call builds a new factory, and the built factory throws if asked for any other
     * ViewModel class.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return InitializerViewModelFactoryBuilder().apply {
            addInitializer(
                KeywordTalkListViewModel::class,
                KeywordTalkListViewModelInitializer
            )
        }.build()
    }
}
