/*
 * Builds the section header preview as a list of composable entries handed to PreviewComposer: a
 * start entry, then a name label and a rendered header for each TestDataSectionHeader.TestType,
 * then an end entry and one trailing section. The two private helpers only draw; all ordering is
 * decided by the order of adds into the list.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.HorizontalBadgeStackBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataSectionHeader
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.PointedTextSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.moreTextInfoBlock
import com.ixverel.beautyplastic.compose.component.unit.PreviewComposer
import com.ixverel.beautyplastic.compose.component.unit.RankingBadgeUnitComponent
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeaderModelGettable
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderModelGettable
import ui.util.clickableWithHandler
import com.ixverel.beautyplastic.R

@Preview
@Composable
fun SectionHeaderItemPreview() {
    // With N test types the list ends with 2N + 3 entries; for 4 types that is 11.
    val result = arrayListOf<@Composable () -> Unit>()

    // The start entry must come before every label/item pair, and the end entry after all of them.
    result.add {
        startPreviewColumnList()
    }

    // Each test type contributes its name label followed by the rendered header.
    TestDataSectionHeader.TestType.values().forEach { type ->

        val itemContent = @Composable {
            previewSectionHeaderItem(type = type)
        }
        val label = @Composable {
            previewTypeLabel(type = type)
        }

        // The label is added before the item even though the item lambda is declared first; only
        // the add order decides what PreviewComposer shows.
        result.add(label)
        result.add(itemContent)
    }

    result.add { endPreviewColumnList() }

    // This section is added after the list has been closed.
    result.add {
        emptyPreviewSection()
    }

    // The entries are only lambdas until PreviewComposer invokes them; nothing is drawn while the
    // list is built.
    PreviewComposer(
        sections = result
    )
}
@Composable
private fun previewTypeLabel(type: TestDataSectionHeader.TestType) {
    // type.name is the enum constant's declared name, so each label matches the source spelling of
    // its test type.
    Text(
        text = type.name,
        modifier = Modifier
            .padding(4.dp)
    )
}

@Composable
private fun previewSectionHeaderItem(
    modifier: Modifier = Modifier,
    type: TestDataSectionHeader.TestType,
) {
    // Each call builds a new TestDataSectionHeader from the type; the default Modifier passes
    // through unchanged, since no caller here sets one.
    SectionHeaderItemComponent(
        sectionHeaderModelGettable = TestDataSectionHeader(
            type,
        ),
        modifier = modifier
    )
}
