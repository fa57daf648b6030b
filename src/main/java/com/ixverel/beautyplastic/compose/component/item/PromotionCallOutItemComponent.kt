/*
 * Renders a promotion call-out as a rounded, bordered card with its title above its description.
 * The card is inset inside a full-width band of the common container color. One Box's modifier
 * chain builds both the band and the card, and a preview composes two sample call-outs.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.compose.component.block.BORDER_IMAGE_THUMBNAIL
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.model.content.region.PromotionCallOut

@Composable
fun PromotionCallOutItemComponent(
	callOut: PromotionCallOut,
) {
	// Modifier order matters. The first background paints the whole band, including the 12/18/18
	// dp outer padding, which acts as a margin with no bottom gap. Clip then shapes only the inset
	// area, so the second background and the border come out rounded, and the last 14 dp padding
	// keeps the text inside the border.
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.background(MaterialTheme.babiColorScheme.containerCommon1)
			.padding(top = 12.dp, start = 18.dp, end = 18.dp, bottom = 0.dp)
			.clip(MaterialTheme.babiShape.large)
			.background(MaterialTheme.babiColorScheme.bgPlasticSurgery1)
			.border(BORDER_IMAGE_THUMBNAIL, MaterialTheme.babiShape.large)
			.padding(14.dp)
	) {
		// Stacks the title and description left-aligned with 4 dp between them.
		Column(
			verticalArrangement = Arrangement.spacedBy(4.dp),
			horizontalAlignment = Alignment.Start,
		) {
			// Both texts use the fixed grey800 palette color rather than a color-scheme role.
			TitleBlockComponent(
				text = callOut.title,
				color = BabiColorPalette.grey800,
				style = MaterialTheme.babiTypography.title4
			)

			DescriptionBlockComponent(
				text = callOut.description,
				color = BabiColorPalette.grey800,
				style = MaterialTheme.babiTypography.body3,
			)
		}
	}
}

@Preview(showBackground = true)
@Composable
fun PromotionCallOutItemPreview() {
	// Passes two call-outs with distinct sample strings as separate composable lambdas.
	PreviewColumn(
		{
			PromotionCallOutItemComponent(
				callOut = PromotionCallOut("callout title 1", "callout description 1"),
			)
		},
		{
			PromotionCallOutItemComponent(
				callOut = PromotionCallOut("callout title 2", "callout description 2"),
			)
		},
	)
}
