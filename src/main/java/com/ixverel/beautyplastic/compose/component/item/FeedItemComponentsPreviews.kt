/*
 * Previews feed rows by handing three prepared models, PreviewItems.firstItem, secondItem and
 * thirdItem, to ModelComposer, one per column entry of PreviewColumnList. The models are not drawn
 * by calling item components directly. They go through the same model-to-composable dispatch the
 * lists use, so the preview shows whatever composable ModelComposer picks for each model's type. A
 * change in how a model type is mapped shows up here without editing the preview. To cover another
 * feed row, add a PreviewItems model and one more lambda.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.graphics.Color
import com.ixverel.beautyplastic.compose.component.block.DiscountPercentBlockComponent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.talk.cell.BadgeParams
import app.badge.badgeDefaultParams
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.component.borderWithPadding
import com.pritalix.com.core.ui.component.block.AdBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.component.block.SingleBadgeBlockComponent
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.pritalix.com.core.ui.component.unit.ButtonDefaultUnit
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent as BdsNetworkImageUnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._etc.DividedRowGroup
import com.ixverel.beautyplastic.compose.component._etc.FlowRowGroup
import com.ixverel.beautyplastic.compose.component._etc.RowDividerType
import com.ixverel.beautyplastic.compose.component.block.DescriptionBlockComponent
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailBlockComponent
import com.ixverel.beautyplastic.compose.component.block.discountPriceBlock
import com.ixverel.beautyplastic.compose.component.block.eventPriceBlock
import com.ixverel.beautyplastic.compose.component.block.hospitalNameInfoBlock
import com.ixverel.beautyplastic.compose.component.block.infoTextBlock
import com.ixverel.beautyplastic.compose.component.block.regionInfoBlock
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.component.block.TitleText
import com.ixverel.beautyplastic.compose.component.unit.AdBadgeStyle
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumnList
import com.ixverel.beautyplastic.compose.component.unit.PreviewItems
import com.ixverel.beautyplastic.compose.list.ModelComposer
import com.ixverel.beautyplastic.model.content.etc.CallOutGatewayGettable
import com.ixverel.beautyplastic.model.content.event.EventAskMemoModelGettable
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.event.ExhibitionGettable
import com.ixverel.beautyplastic.model.content.home.DemographicsGatewayGettable
import com.ixverel.beautyplastic.model.content.home.FeedRowGettable
import com.ixverel.beautyplastic.model.content.home.RegionGatewayGettable
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctorGettable
import com.ixverel.beautyplastic.model.content.image.Image as ImageItem
import com.ixverel.beautyplastic.model.content.review.ReviewGettable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.extension.toColor
import icons.AppIcons
import com.ixverel.beautyplastic.R
import theme.appShapes
import theme.AppTheme

// ======================== Composable Previews ========================

@Preview
@Composable
fun FeedItemPreview() {
    // The three lambdas are passed positionally, one per entry, and each calls ModelComposer with
    // a single model. What each entry draws depends entirely on that model and its dispatch, not
    // on this preview.
    PreviewColumnList(
        { ModelComposer(PreviewItems.firstItem) },
        { ModelComposer(PreviewItems.secondItem) },
        { ModelComposer(PreviewItems.thirdItem) }
    )
}
