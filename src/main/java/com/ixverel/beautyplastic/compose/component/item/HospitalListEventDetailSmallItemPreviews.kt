/*
 * Builds the preview for HospitalListEventDetailSmallItemComponent as a list of composable lambdas
 * and passes it to previewColumnList. The list starts with one lambda for the default sample. The
 * + operator then joins it with the lambdas made for each TestType entry, so with n entries the
 * list holds 1 + 2n lambdas. Each lambda builds its own TestHospitalGettable only when it is
 * composed.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.block.BadgeFlowBlockComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.ixverel.beautyplastic.compose.component.block.RatingSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import modifier.hospitalClickModifier
import com.ixverel.beautyplastic.R
import theme.shapeTokens

@Composable
fun HospitalListEventDetailSmallItemPreview() {
    // The preview shows the default sample first, then each TestType entry as its name label
    // followed by that variant.
    val list = listOf<@Composable () -> Unit>(
        {
            HospitalListEventDetailSmallItemComponent(
                TestHospitalGettable.createSample()
            )
        }
    ) + TestHospitalGettable.TestType.entries.flatMap {
        listOf<@Composable () -> Unit>(
            {
                Text(
                    it.name,
                    modifier = Modifier.padding(4.dp)
                )
            },
            {
                HospitalListEventDetailSmallItemComponent(
                    TestHospitalGettable(
                        it
                    )
                )
            }
        )
    }
    previewColumnList(list)
}
