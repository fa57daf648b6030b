/*
 * Draws the service menu tab from the view model's state flow, all inside one vertically scrolled
 * column. The caller owns that column's ScrollState, so it keeps the position and can reset it.
 * Menu cells send their scheme to viewModel.push. The category block and each region cell draw
 * themselves through ComposeModel. OldScreenSideEffect runs against the same view model after the
 * layout.
 */
package com.ixverel.beautyplastic.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.item.SectionHeaderBarItemComponent
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.ServiceMenuViewModel
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlinx.coroutines.flow.Flow

/**
 * The service menu tab: the service pictogram menus four to a row, the category launcher, then
 * the region section with its header. A reselect of the tab scrolls back to the top.
 */
@Composable
fun ServiceMenuScreen(
    viewModel: ServiceMenuViewModel,
    scrollState: ScrollState,
    reselectEvents: Flow<Unit>?,
) {
    // The no-argument collectAsState works on a StateFlow, so the flow's current value is the
    // first state drawn and there is no loading branch. Each later emission recomposes the screen.
    val state by viewModel.stateFlow.collectAsState()

    // The effect is keyed on both arguments, so a new flow or a new ScrollState cancels the old
    // collector and starts a new one. With a null flow the effect ends at once and reselects do
    // nothing. collect runs its body one event at a time, so an event that arrives during an
    // animation is handled after that animation ends.
    LaunchedEffect(reselectEvents, scrollState) {
        reselectEvents?.collect { scrollState.animateScrollTo(0) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Background.Neutral.default)
            .verticalScroll(scrollState)
    ) {
        // chunked splits the menus into rows of MENU_COLUMNS, so ten menus give rows of 4, 4 and
        // 2. An empty menu list draws no rows.
        state.menus.chunked(MENU_COLUMNS).forEach { row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                // Each cell takes an equal weight, so in a full row each menu gets a quarter of
                // the width left after the 12dp side padding.
                row.forEach { menu ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { viewModel.push(menu.scheme) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // menu.pictogram is passed to painterResource, so it must be a drawable
                        // resource id. The title also serves as the content description.
                        Image(
                            painter = painterResource(menu.pictogram),
                            contentDescription = menu.title,
                            modifier = Modifier.size(40.dp)
                        )
                        Text(
                            text = menu.title,
                            color = SemanticColorToken.Content.Neutral.default,
                            style = BdsTypography.captionMDefault
                        )
                    }
                }
                // A short last row keeps the same column widths.
                repeat(MENU_COLUMNS - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
        // The categories model draws itself directly below the last menu row.
        state.categories.ComposeModel()
        Spacer(Modifier.height(8.dp))
        SectionHeaderBarItemComponent(state.regionSectionHeader)
        // This row scrolls sideways with its own remembered state, separate from scrollState. A
        // reselect therefore scrolls only the outer column and leaves the region row where it is.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            state.regionSection.forEach { region -> region.ComposeModel() }
        }
    }

    // This is called on every composition of the screen, after the layout, with the same view
    // model.
    OldScreenSideEffect(viewModel)
}

/**
 * Both the row chunking and the spacer fill for a short last row read this value, so changing it
 * changes both.
 */
private const val MENU_COLUMNS = 4
