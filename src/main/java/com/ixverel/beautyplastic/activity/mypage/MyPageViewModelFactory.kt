/*
 * Factory that ignores the requested class and always builds a ScrapedListViewModel for path, with
 * one PageDetailClickTracker as its binder.
 */
package com.ixverel.beautyplastic.activity.mypage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapedListViewModel

internal class MyPageViewModelFactory(
    val path: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ScrapedListViewModel(path, listOf(PageDetailClickTracker())) as T
    }
}
