/*
 * Renders four home-screen sale sections from their models: a full-width cropped banner image, a
 * horizontal row of mission cards, a vertical list of time-deal voucher cards, and a horizontal
 * row of discount voucher cards. The mission and voucher sections follow the same layout: an
 * optional divider, then a header whose top spacing depends on that divider, then a LazyRow padded
 * by BabiSaleSpacing. Each card's click is forwarded to a nullable callback held on the section
 * model, so a section with no callback still renders but ignores taps.
 */
package com.ixverel.beautyplastic.compose.home.babisale

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.UriImageUnitComponent
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleMainImageSection
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleMissionSection
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleTimeDealSection
import com.ixverel.beautyplastic.model.content.babisale.BabiSaleVoucherSection
import block.DividerHorizontalComponent
import resources.ResourceIds

/**
 * Used both as the gap above the divider line and as the header's top padding when a divider is
 * shown, so the divider has equal space above and below it.
 */
private val dividerSpacing: Dp = 20.dp
/**
 * Width divided by height for the banner, so the height follows the screen width; for example,
 * 360dp wide gives about 154dp tall.
 */
private const val bannerAspectRatio: Float = 2.3372092f

/**
 * Without a divider the header gets 24dp on top; with one it gets the same 20dp that sits above
 * the divider.
 */
private fun sectionTopSpacing(hasTopDivider: Boolean): Dp =
    if (hasTopDivider) dividerSpacing else 24.dp

/**
 * Composable only because stringResource must be read during composition; the result is not
 * remembered, so it is rebuilt on each recomposition.
 */
@Composable
private fun timeDealTitle(): AnnotatedString = buildAnnotatedString {
    append(stringResource(id = ResourceIds.bpa_babisale_home_section_time_deal))
    // Only the appended open text gets the primary content colour; the preceding title keeps the
    // header's default style.
    withStyle(
        style = SpanStyle(
            color = SemanticColorToken.Content.Primary.default,
        ),
    ) {
        append(stringResource(id = ResourceIds.bpa_babisale_home_section_time_deal_open))
    }
}

@Composable
fun BabiSaleMainImageSectionComponent(section: BabiSaleMainImageSection) {
    // The image is cropped rather than letterboxed, so edges may be cut when the source ratio
    // differs from the banner ratio.
    UriImageUnitComponent(
        url = Uri.parse(section.imageUrl),
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(bannerAspectRatio),
        scale = ContentScale.Crop,
    )
}

@Composable
fun BabiSaleMissionSectionComponent(section: BabiSaleMissionSection) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (section.hasTopDivider) {
            TimeDealDivider()
        }

        BabiSaleSectionHeader(
            title = AnnotatedString(stringResource(id = ResourceIds.bpa_babisale_home_home_section_mission)),
            topPadding = sectionTopSpacing(section.hasTopDivider),
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = BabiSaleSpacing.largePadding),
            horizontalArrangement = Arrangement.spacedBy(BabiSaleSpacing.smallPadding),
        ) {
            // Keys must be unique within the list; two missions sharing a missionId make LazyRow
            // throw at runtime.
            items(section.missions, key = { it.missionId }) { mission ->
                BenefitMissionCard(
                    mission = mission,
                    onClick = { section.onMissionClick?.invoke(mission) },
                )
            }
        }
    }
}

@Composable
fun BabiSaleTimeDealSectionComponent(section: BabiSaleTimeDealSection) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // No topPadding is passed, so this header uses BabiSaleSectionHeader's default, and this
        // section never shows a divider.
        BabiSaleSectionHeader(
            title = timeDealTitle(),
        )

        Column(
            modifier = Modifier.padding(horizontal = BabiSaleSpacing.largePadding),
            verticalArrangement = Arrangement.spacedBy(BabiSaleSpacing.smallPadding),
            horizontalAlignment = Alignment.Start,
        ) {
            // Every voucher is composed at once in a plain Column, with no lazy loading or keys,
            // so this suits short lists only. onOpenReached receives no voucher, so the section
            // cannot tell which card triggered it.
            section.vouchers.forEach { voucher ->
                TimeDealVoucherCard(
                    voucher = voucher,
                    onIssueClick = { section.onIssueClick?.invoke(voucher) },
                    onOpenReached = { section.onOpenReached?.invoke() },
                )
            }
        }
    }
}

@Composable
fun BabiSaleVoucherSectionComponent(section: BabiSaleVoucherSection) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SemanticColorToken.Container.Neutral.bright),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (section.hasTopDivider) {
            TimeDealDivider()
        }

        BabiSaleSectionHeader(
            title = AnnotatedString(stringResource(id = ResourceIds.bpa_babisale_home_home_section_voucher)),
            topPadding = sectionTopSpacing(section.hasTopDivider),
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = BabiSaleSpacing.largePadding),
            horizontalArrangement = Arrangement.spacedBy(BabiSaleSpacing.smallPadding),
        ) {
            // Keyed by discountVoucherId, so duplicate ids throw just as in the mission row.
            items(section.vouchers, key = { it.discountVoucherId }) { voucher ->
                BabiSaleVoucherCard(
                    voucher = voucher,
                    onIssueClick = { section.onIssueClick?.invoke(voucher) },
                )
            }
        }
    }
}

@Composable
private fun TimeDealDivider() {
    // Shared by the mission and voucher sections despite its name: 20dp of space, then a 1dp grey
    // line inset 4dp at the end, followed by the header's matching 20dp top padding.
    Spacer(modifier = Modifier.height(dividerSpacing))
    DividerHorizontalComponent(
        color = AtomicColorPalette.Grey.c400,
        thickness = 1.dp,
        paddingStart = 0.dp,
        paddingEnd = 4.dp,
    )
}
