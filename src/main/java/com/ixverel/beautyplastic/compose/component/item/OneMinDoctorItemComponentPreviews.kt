/*
 * Builds one long preview column for three OneMinDoctor item components, driven by every
 * TestOneDoctorGettable.TestType value. A mutable list of composable lambdas is filled in order: a
 * leading spacer, then for each type a name label followed by the shorts, small and info
 * components. The finished list goes to previewColumnList. With n types the list holds 1 + 4n
 * lambdas, for example 13 with three types.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.DateTimeBlockComponent
import com.ixverel.beautyplastic.compose.component.block.CountSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailSmallBlockUrlComponent
import com.ixverel.beautyplastic.compose.component.block.NicknameSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.block.IconButtonSmallBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnList
import com.ixverel.beautyplastic.model.content.video.OneDoctorGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import icons.ReactionIcons
import ui.util.clickableWithHandler
import androidx.compose.foundation.border as outlineBorder
import com.ixverel.beautyplastic.R

@Composable
@Preview
fun OneMinDoctorItemComponentPreview(){
    // 프리뷰 목록
    val list = mutableListOf<@Composable () -> Unit>()

    // Marking each lambda literal with @Composable makes it match the list's element type. The
    // leading 8dp spacer is the first entry, which puts some space above the first label.
    list += @Composable { Spacer(Modifier.size(8.dp)) }
    // Every TestType gets a name label followed by the shorts, small and info variants built from
    // the same test data.
    TestOneDoctorGettable.TestType.values().forEach { type ->
        list += @Composable { Text(text = type.name, modifier = Modifier.padding(4.dp)) }
        // Each of these three lambdas builds its own TestOneDoctorGettable(type), so the
        // components get separate instances of the same type rather than one shared object, and
        // state changed in one instance would not show in the others.
        list += @Composable { OneMinDoctorShortsItemComponent(TestOneDoctorGettable(type)) }
        list += @Composable { OneMinDoctorSmallItemComponent(TestOneDoctorGettable(type)) }
        list += @Composable { OneMinDoctorInfoItemComponent(TestOneDoctorGettable(type)) }
    }
    // The order of the += calls is the order in which the items appear in the column.
    previewColumnList(list)
}
