/*
 * Creates a fresh KeywordTalkListViewModel in the shape InitializerViewModelFactoryBuilder
 * expects.
 */
package com.ixverel.beautyplastic.compose.notification

import androidx.lifecycle.viewmodel.CreationExtras

import com.ixverel.beautyplastic.viewmodel.notification.KeywordTalkListViewModel

object KeywordTalkListViewModelInitializer : (CreationExtras) -> KeywordTalkListViewModel {
    /**
     * The CreationExtras are ignored, so the view model gets no SavedStateHandle or application
     * from them.
     */
    override fun invoke(initializer: CreationExtras): KeywordTalkListViewModel {
        return KeywordTalkListViewModel()
    }
}
