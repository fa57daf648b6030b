/*
 * The kinds of block a bottom sheet body can show: an image by URL, an animation by URL or by raw
 * resource, plain or spanned text, and a text and content pair.
 */
package com.pritalix.android.ui.model

import androidx.annotation.RawRes
import com.pritalix.com.core.ui.component.block.DescriptionGettable
import common.SpannedContent

sealed class BottomSheetContent {
    data class StaticImage(val imageUrl: String) : BottomSheetContent()

    data class LottieImage(val imageUrl: String) : BottomSheetContent()

    /**
     * Refers to an animation bundled in the app by its raw resource id, unlike the URL-based
     * variants.
     */
    data class LottieImageResource(
        @RawRes
        val rawId: Int,
    ) : BottomSheetContent()

    /**
     * The only variant here that gives a description, which is its text unchanged.
     */
    data class SubText(val content: String) : BottomSheetContent(), DescriptionGettable {
        override fun GetDescription(): String {
            return content
        }
    }

    data class SubTextSpanned(val content: SpannedContent) : BottomSheetContent()

    data class ToggleContent(
        val text: String,
        val content: String,
    ) : BottomSheetContent()
}
