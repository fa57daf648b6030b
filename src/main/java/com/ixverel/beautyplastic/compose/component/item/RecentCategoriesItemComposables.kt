/*
 * Exposes two composable lambdas for a preview gallery: a heading, and a
 * RecentCategoriesItemComponent fed fixed sample categories. Each lambda is built once, on first
 * read, and forwards to a private composable below.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object RecentCategoriesItemComposables {
    val titlePreview: @Composable () -> Unit by lazy {
        @Composable
        { RecentCategoriesItemComposables.recentCategoriesItemTitle() }
    }

    val contentPreview: @Composable () -> Unit by lazy {
        @Composable
        { RecentCategoriesItemComposables.recentCategoriesItemContent() }
    }


    @Composable
    private fun recentCategoriesItemTitle() =
        previewTitle("RecentCategoriesItemComponent")

    @Composable
    private fun recentCategoriesItemContent() =
        RecentCategoriesItemComponent(
            gettable = RecentCategoriesSource()
        )
}
