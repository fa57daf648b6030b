/*
 * Previews SurgeryInfoItemComponent through PreviewColumn on a shown background, composing it
 * twice from test data.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn

@Preview(showBackground = true)
@Composable
fun SurgeryInfoItemPreview() {
    PreviewColumn(
        components =
        arrayOf(
            {
                SurgeryInfoItemComponent(
                    TestSurgeryInfoGettable()
                )
            },
            {
                // The second entry builds its own fresh TestSurgeryInfoGettable rather than
                // sharing the first one's.
                SurgeryInfoItemComponent(
                    TestSurgeryInfoGettable()
                )
            }
        )
    )
}
