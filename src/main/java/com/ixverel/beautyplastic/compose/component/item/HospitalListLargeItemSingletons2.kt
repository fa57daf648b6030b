/*
 * Exposes Composable preview content through a companion object, and the private constructor makes
 * the companion's instance the only object created.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/**
 * 给 HospitalListLargeItem 提供 Composable 预览内容
 */
class HospitalListLargeItemSingletons2 private constructor() {

    companion object {
        val instance = HospitalListLargeItemSingletons2()

        /**
         * Only passes the component name to previewTitle.
         */
        val largeItemContent: @Composable () -> Unit = {
            previewTitle("HospitalListLargeItemComponent")
        }
    }

}
