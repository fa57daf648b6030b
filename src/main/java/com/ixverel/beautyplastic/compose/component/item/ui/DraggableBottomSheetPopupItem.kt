/*
 * Shows a modal bottom sheet with a network image in place of the drag handle and a column of
 * title, content and sub-content texts. Visibility is held in a local flag that starts true.
 * Dismissing the sheet clears the flag, which removes the sheet from composition, and then calls
 * the caller's callbacks. The sheet state can be passed in so a caller can drive expanding and
 * hiding; by default it skips the partially expanded stop and opens fully.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.graphics.Color
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DraggableBottomSheetPopupItemComponent(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    content: String,
    subContent: String,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
) {
    // Keyed on iconRes, so passing a different iconRes value creates a fresh flag set to true and
    // shows the sheet again after an earlier dismissal; changes to other parameters keep the
    // current flag.
    val isBottomSheet = remember(iconRes) { mutableStateOf(true) }
    if (isBottomSheet.value) {
        // Full width is applied before the caller's modifier, so the caller's size modifiers come
        // after it in the chain. The container is transparent, so the visible fill comes from the
        // two Columns' own backgrounds, which use the same token and read as one surface.
        ModalBottomSheet(
            onDismissRequest = {
                isBottomSheet.value = false
                onDismiss?.invoke()
                onConfirm?.invoke()
            },
            modifier = Modifier.fillMaxWidth().then(modifier),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.Transparent,
            dragHandle = {
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SemanticColorToken.Container.Neutral.inverse)
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Replaces the default drag handle; the fixed 80 by 30 dp size keeps the
                    // handle area the same whatever the loaded picture's dimensions.
                    NetworkImageUnitComponent(
                        modifier = Modifier.size(width = 80.dp, height = 30.dp),
                        url = "https://cdn.example/images/8b61ecfccf060db137683a49bd9b539e/sponsor_confeety.png",
                    )
                }
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SemanticColorToken.Container.Neutral.inverse)
                        .padding(
                            top = 20.dp,
                            start = 24.dp,
                            end = 24.dp,
                            bottom = 32.dp,
                        ),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The three texts appear in the order title, content, subContent, separated by
                    // the Column's 20 dp spacing; content uses the subtle colour so it stands
                    // apart from the other two.
                    Text(
                        text = title,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.titleSDefault,
                    )
                    Text(
                        text = content,
                        color = SemanticColorToken.Content.Neutral.subtle,
                        style = BdsTypography.bodySDefault,
                    )
                    Text(
                        text = subContent,
                        color = SemanticColorToken.Content.Neutral.default,
                        style = BdsTypography.bodySDefault
                    )
                }
            }
        )
    }
}
