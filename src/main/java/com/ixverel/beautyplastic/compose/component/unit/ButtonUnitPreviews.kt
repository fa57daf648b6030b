/*
 * Lays out one sample of each badge, label and button unit in a single PreviewColumn, so their
 * look can be compared side by side.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

/**
 * A preview that shows the other unit components together. The lambdas passed in do nothing.
 */
@Preview(showBackground = true)
@Composable
fun ButtonUnitPreview() {
  // Colour for the MultiLineBadgeUnit sample, read from the app's extended colour scheme.
  val color = MaterialTheme.babiColorScheme.iconPlasticSurgery9
  // A fixed 96x48 dp size given to both review badge samples, so the two badge types are compared
  // at the same bounds.
  val modifier = Modifier.width(96.dp).height(48.dp)
  // The sample FabButton that CindaInfoBadgeUnit receives, with a label and a small icon.
  val fabButton = FabButton({}, "BUTTON", icon = R.drawable.ic_recent_event_wh_xs)
  // Each lambda is one entry of the column. Those wrapped in PreviewFlowRow are laid out in a flow
  // row, and the rest sit directly in the column.
  PreviewColumn(
    { ButtonUnit() },
    { PreviewFlowRow { EventBadgeUnit("Title") } },
    { PreviewFlowRow { Type2EventBadgeUnit("Title") } },
    { EventBadgeImageUnit() },
    { PreviewFlowRow { ReviewBadgeUnit(text = "Title", subText = "Sub Title", modifier = modifier) } },
    { PreviewFlowRow { Type2ReviewBadgeUnit(text = "Title", subText = "Sub Title", modifier = modifier) } },
    { LabelUnit() },
    { PreviewFlowRow { Type2LabelUnit("Title") } },
    { PreviewFlowRow { Type3LabelUnit("Title") } },
    { DiscountBadgeUnit("Title") },
    { PreviewFlowRow { RecentBadgeUnit("Title", R.drawable.icon_clock, "https://images.example/talks/sample/0.jpg") } },
    { MultiLineDiscountBadgeUnit(1235) },
    { PreviewFlowRow { MultiLineBadgeUnit("Title", "BADGE!!!!", color) } },
    { CautionLabelUnit() },
    { PreviewFlowRow { CindaInfoBadgeUnit(fabButton) } },
  )
}
