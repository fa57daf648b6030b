/*
 * Preview of the section description item fed one long repeated word, so line wrapping of the text
 * can be seen.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.etc.SectionDescription
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2

/**
 * The annotation is written fully qualified because Preview is not imported in this file.
 */
@androidx.compose.ui.tooling.preview.Preview
@Composable
fun SectionDescriptionItemPreview() {
    // Preview built from a section description model holding the test data set's description text.
    SectionDescriptionItemComponent(SectionDescription("DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "))
}
