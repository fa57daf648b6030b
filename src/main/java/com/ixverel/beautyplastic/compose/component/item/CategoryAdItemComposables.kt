/*
 * Exposes four composable lambdas, each wrapping one private function, so preview content can be
 * passed around as plain values. Two of them draw a carousel item component fed with TestDataAd;
 * the other two only draw a title through previewTitle.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataAd
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object CategoryAdItemComposables {
    val largeItemLambda: @Composable () -> Unit = { InvokeLargeItemComponent() }

    /**
     * Draws the large carousel item with test ad data; largeItemLambda draws only a title.
     */
    val adItemLambda: @Composable () -> Unit = { InvokeAdPreview() }

    val smallItemLambda: @Composable () -> Unit = { InvokeSmallItemComponent() }

    /**
     * Draws the small carousel item with test ad data.
     */
    val adItemWideLambda: @Composable () -> Unit = { InvokeWideAdComponent() }

    @Composable
    private fun InvokeAdPreview() {
        CategoryAdCarouselLargeItemComponent(modelGettable = TestDataAd())
    }

    @Composable
    private fun InvokeSmallItemComponent() {
        previewTitle("CategoryAdCarouselSmallItemComponent")
    }

    @Composable
    private fun InvokeLargeItemComponent() {
        previewTitle("CategoryAdCarouselLargeItemComponent")
    }

    @Composable
    private fun InvokeWideAdComponent() {
        CategoryAdCarouselSmallItemComponent(
            modelGettable = TestDataAd()
        )
    }
}
