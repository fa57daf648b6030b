/*
 * Maps one entry of a fixed BottomSheetContent list to the composable for its subtype: plain text,
 * spanned text, network image, Lottie animation or toggle.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.LottieImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent

// Renders one bottom sheet content entry according to its kind.
internal class ItemContent(
    private val contents: List<BottomSheetContent>
) {
    /**
     * Takes a position in the list held since construction; an index outside that list throws from
     * the list lookup.
     */
    @Composable
    fun Content(index: Int) {
        // Subtypes not matched below fall to the empty else branch and render nothing.
        when (val content = contents[index]) {
            is BottomSheetContent.SubText -> {
                // The entry itself serves as the description source, centred, with Int.MAX_VALUE
                // as the line cap.
                DescriptionBlockComponent(
                    descriptionGettable = content,
                    maxLines = Int.MAX_VALUE,
                    alignment = TextAlign.Center,
                )
            }

            is BottomSheetContent.SubTextSpanned -> {
                BottomPopupSpannedSubText(
                    model = content,
                )
            }

            is BottomSheetContent.StaticImage -> {
                // Both image kinds pass on only the entry's imageUrl.
                NetworkImageUnitComponent(
                    imageUrl = content.imageUrl,
                )
            }

            is BottomSheetContent.LottieImage -> {
                LottieImageUnitComponent(
                    imageUrl = content.imageUrl,
                )
            }

            is BottomSheetContent.ToggleContent -> {
                BottomPopupToggleContent(
                    model = content,
                )
            }

            else -> {
            }
        }
    }
}
