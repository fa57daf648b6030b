/*
 * Renders a price-range filter panel for PriceFilterViewModel. It reads the view model's price
 * options and collected UI state, shows the selected range as text, and writes changes back
 * through setUiState from a range slider and a toggle row. The slider works on indexes into
 * priceOptions rather than on prices, so the values it writes back are entries of that list.
 * Because uiState is collected as Compose state, each setUiState call that emits new state
 * recomposes the labels, slider and toggle icon.
 */
package com.ixverel.beautyplastic.fragment.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.viewmodel.filter.PriceFilterViewModel
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import com.ixverel.beautyplastic.R
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InnerFilterPriceScreen(
    viewModel: PriceFilterViewModel,
) {

    val priceOptions = viewModel.priceOptions
    val uiState = viewModel.uiState.collectAsState()
    // A null minimum or maximum in state falls back to the first or last option, so an unset range
    // covers the whole list; first() and last() throw if priceOptions is empty.
    val minPrice = uiState.value.minPrice ?: priceOptions.first()
    val maxPrice = uiState.value.maxPrice ?: priceOptions.last()

    // The same flag picks the toggle's icon and tint and decides the value the next tap writes.
    val btnActivated = uiState.value.excludeAbnormalPrice

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxHeight()
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Prices are shown in units of 10,000 won; -1 as the maximum means no upper limit
                Text(
                    text = "${minPrice / 10000}만원",
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.titleSDefault,
                )
                // Integer division drops the remainder, e.g. a maxPrice of 1,250,000 shows as
                // 125만원.
                Text(
                    text = if (maxPrice != -1) "${maxPrice / 10000}만원" else "제한없음",
                    color = SemanticColorToken.Content.Primary.default,
                    style = BdsTypography.titleSDefault,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Both thumbs are placed at list indexes. With five options, valueRange is 0f..4f and
            // steps is 3, which gives five snap points, one per index.
            RangeSlider(
                value = priceOptions.indexOf(minPrice).toFloat()..priceOptions.indexOf(maxPrice).toFloat(),
                onValueChange = { range ->
                    if (range.start.roundToInt() < range.endInclusive.roundToInt()) {
                        // The check above only writes a range when the rounded start is below the
                        // rounded end, so the thumbs never select the same option. For example,
                        // 1.4..1.6 rounds to 1 and 2 and is written, while 1.6..2.4 rounds to 2
                        // and 2 and is ignored. copy keeps the other state fields.
                        viewModel.setUiState((uiState.value.copy(
                            minPrice = priceOptions[range.start.roundToInt()],
                            maxPrice = priceOptions[range.endInclusive.roundToInt()],
                        )))
                    }
                },
                valueRange = 0f..(priceOptions.size - 1).toFloat(),
                colors = SliderDefaults.colors().copy(
                    activeTrackColor = SemanticColorToken.Container.Primary.default,
                    activeTickColor = SemanticColorToken.Container.Primary.default,
                    inactiveTrackColor = SemanticColorToken.Container.Neutral.soft,
                    inactiveTickColor = SemanticColorToken.Container.Neutral.soft,
                ),
                steps = priceOptions.size - 2,
                startThumb = { Icon(painter = painterResource(DrawableRes.slider_thumb), contentDescription = null) },
                endThumb = { Icon(painter = painterResource(DrawableRes.slider_thumb), contentDescription = null) },
            )
            Spacer(modifier = Modifier.height(40.dp))
            // The whole row is the tap target, not just the icon.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable {
                        // This writes the inverse of btnActivated as read in the current
                        // composition, and copy keeps the chosen price range.
                        viewModel.setUiState(
                            uiState.value.copy(
                            excludeAbnormalPrice = !btnActivated,
                        )
                        )
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // The icon has no content description, so the text beside it is what labels the
                // toggle.
                Icon(
                    painter = painterResource(
                        if (btnActivated) DrawableRes.icon_selected else DrawableRes.icon_unselected,
                    ),
                    contentDescription = null,
                    tint = if (btnActivated) SemanticColorToken.Content.Primary.default else SemanticColorToken.Content.Neutral.bright,
                )

                // The label keeps one neutral colour whether or not the toggle is on; only the
                // icon shows the state.
                Text(
                    text = stringResource(R.string.exclude_abnormal_price),
                    color = SemanticColorToken.Content.Neutral.soft,
                    style = BdsTypography.bodySDefault,
                )
            }
        }
    }
}
