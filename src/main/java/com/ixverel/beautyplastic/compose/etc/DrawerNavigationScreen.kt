/*
 * Renders the My or drawer page from DrawerNavigationViewModel's exposed state as one vertically
 * scrolling column. The screen reads the state flow and hands the view model's side effects to
 * OldScreenSideEffect. It draws two private cells: DrawerTopCell for the point and voucher tiles,
 * and DrawerUserSectionCell for the user sections. Each cell routes its tap to the onClick carried
 * by its item. The optional blocks at the bottom draw themselves when they are ModelComposable.
 * The scroll state can come from the caller, so a tab host can own it and send reselect events.
 */
package com.ixverel.beautyplastic.compose.etc

import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.viewmodel.etc.DrawerNavigationViewModel
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlinx.coroutines.flow.Flow

/**
 * The My tab (and the drawer screen): points and vouchers on top, the benefit line, the user's
 * posts, doctor questions, coupon books and tracked items, then recent events and the CRM
 * exhibition. A reselect of the tab scrolls back to the top.
 */
@Composable
fun DrawerNavigationScreen(
    viewModel: DrawerNavigationViewModel?,
    scrollState: ScrollState? = null,
    reselectEvents: Flow<Unit>? = null,
) {
    // A null view model renders nothing.
    if (viewModel == null) return
    // Recomposes the column on every state the view model emits. collectAsState starts from the
    // flow's current value, so the first frame already has data.
    val state by viewModel.exposedState.collectAsState()
    // A caller-supplied scroll state wins, so the host keeps the position. Otherwise a state
    // remembered here is used.
    val scroll = scrollState ?: rememberScrollState()

    // Keyed on both the flow and the scroll state, so a change to either cancels the old collector
    // and starts a new one. A null flow makes the effect do nothing.
    LaunchedEffect(reselectEvents, scroll) {
        // Each reselect animates to offset 0. collect suspends on the animation, so events are
        // handled one after another.
        reselectEvents?.collect { scroll.animateScrollTo(0) }
    }
    // The menu's taps reach their screens through the view model's side effects.
    OldScreenSideEffect(viewModel)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Background.Neutral.default)
            .verticalScroll(scroll)
    ) {
        // Two equal-weight tiles share the row width left after the 8dp gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            DrawerTopCell(state.pointItem, Modifier.weight(1f))
            DrawerTopCell(state.voucherItem, Modifier.weight(1f))
        }
        // benefitItem is read without a null check, so the state must always carry one.
        Text(
            text = state.benefitItem.content,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            color = SemanticColorToken.Content.Neutral.subtle,
            style = BdsTypography.captionMDefault
        )
        // The order of this list is the order of the rows on screen.
        listOf(
            state.userPostSection,
            state.userAskSection,
            state.userCouponSection,
            state.userReservationSection,
        ).forEach { DrawerUserSectionCell(it) }
        // Drawn only when the state has a review-write item. A null badgeText still shows an empty
        // line that can be clicked.
        state.reviewWriteItem?.let { badge ->
            Text(
                text = badge.badgeText.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = badge.onClick)
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySDefault
            )
        }
        (state.crmExhibition as? ModelComposable)?.ComposeModel()
        (state.recentEventsSectionHeader as? ModelComposable)?.ComposeModel()
        (state.recentEventsSectionItems as? ModelComposable)?.ComposeModel()
        (state.recentEventEmpty as? ModelComposable)?.ComposeModel()
    }
}

/**
 * The drawer screen under the name the drawer activity calls it by.
 */
@Composable
fun DrawerMenuScreen(model: DrawerNavigationViewModel) {
    // Only the view model is passed, so the drawer uses its own remembered scroll state and gets
    // no reselect scrolling.
    DrawerNavigationScreen(viewModel = model)
}

@Composable
private fun DrawerTopCell(item: DrawerTopItem, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the whole tile, including its 12dp padding, takes the
    // tap.
    Row(
        modifier = modifier
            .background(SemanticColorToken.Background.Neutral.subtle)
            .clickable(onClick = item.onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(item.icon), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(6.dp))
        Text(text = item.title, color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
        // The weighted spacer pushes the value text to the tile's right edge.
        Spacer(Modifier.weight(1f))
        Text(text = item.content, color = SemanticColorToken.Content.Neutral.default, style = BdsTypography.bodySStrong)
    }
}

@Composable
private fun DrawerUserSectionCell(item: DrawerUserSectionItem) {
    // The whole full-width row, padding included, takes the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = item.onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(item.imageRes), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(10.dp))
        // title is a string resource id here, unlike the plain-text title of the top cell.
        Text(text = stringResource(item.title), color = SemanticColorToken.Content.Neutral.default, style = BdsTypography.bodySDefault)
        Spacer(Modifier.weight(1f))
        // A null content leaves the row with only the icon and the title.
        item.content?.let {
            Text(text = it, color = SemanticColorToken.Content.Neutral.subtle, style = BdsTypography.captionMDefault)
        }
        // The badge is a 6dp square spacer in the error container colour, placed after a 6dp gap.
        if (item.badgeVisible) {
            Spacer(Modifier.width(6.dp))
            Spacer(
                Modifier
                    .size(6.dp)
                    .background(SemanticColorToken.Container.Error.default)
            )
        }
    }
}
