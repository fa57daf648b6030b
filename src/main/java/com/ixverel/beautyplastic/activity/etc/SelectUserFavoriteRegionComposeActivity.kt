/*
 * Lets the user pick favorite regions and save them. The activity builds an
 * InnerFilterRegionComposeViewModel in FAVORITE mode through viewModelHolder, and draws the screen
 * only when that holder yields a view model. The screen reads the selected regions from the view
 * model's uiState. FavoriteRegionFilterScreen changes the selection, a row of removable chips
 * mirrors it, and the bottom button sends it through UpdateUserFavoriteRegionGroupUseCase. When
 * that use case calls back, the companion flag goToMyRegionTab is set before RedirectHelper.goMain
 * runs.
 */
package com.ixverel.beautyplastic.activity.etc

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.compose.viewModelHolder
import com.ixverel.beautyplastic.compose.component.block.InfoBlockComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlockComponent
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.fragment.filter.FavoriteRegionFilterScreen
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel
import com.ixverel.beautyplastic.viewmodel.filter.toFilterDataV6List
import kotlin.reflect.KClass

class SelectUserFavoriteRegionComposeActivity : ComposeActivity<ViewModel>() {

    companion object {
        /**
         * Process-wide flag kept in the companion object. It is set to true only after the
         * favorite regions are saved and before going to main. Nothing in this class sets it back
         * to false.
         */
        var goToMyRegionTab = false
    }

    /**
     * The factory fixes regionMode to FAVORITE, so the filter screen and the chip row both work on
     * the favorite-region selection.
     */
    private val filterFavoriteRegionComposeViewModel = viewModelHolder(InnerFilterRegionComposeViewModel::class) {
        viewModelFactory {
            initializer {
                InnerFilterRegionComposeViewModel(regionMode = InnerFilterRegionComposeViewModel.RegionMode.FAVORITE)
            }
        }
    }

    /**
     * Returns the plain base ViewModel class. The state this screen uses comes from the filter
     * view model held above.
     */
    override fun viewModelClass(): KClass<ViewModel> =
        ViewModel::class

    @Composable
    override fun ComposeContent(viewModelVersion: Int) {
        // If the holder returns null, nothing is composed. BackHandler is created with enabled set
        // to false, so it does not intercept back presses and system back behaves normally.
        filterFavoriteRegionComposeViewModel.viewModel?.let { viewModel ->
            BackHandler(false) { }
            SelectUserFavoriteRegionScreen(viewModel = viewModel, dataListValue = viewModel.dataListState.value)
        }
    }

    @Composable
    private fun SelectUserFavoriteRegionScreen(
        viewModel: InnerFilterRegionComposeViewModel,
        dataListValue: Int
    ) {
        val uiState = viewModel.uiState.collectAsState()
        // Read from the collected state, so a selection change recomposes the screen. That updates
        // the chip row's visibility and the list captured by the button's click handler.
        val selectedRegions = uiState.value.selectedRegions

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.size(40.dp))

            Text(
                text = "관심 지역 선택",
                color = MaterialTheme.babiColorScheme.labelCommon5,
                style = MaterialTheme.babiTypography.title2
            )

            Spacer(modifier = Modifier.size(8.dp))

            TitleBlockComponent(
                text = "관심 지역 선택하고\n나에게 맞는 정보 받아보세요",
                style = MaterialTheme.babiTypography.header2,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(8.dp))
            InfoBlockComponent(
                text = "1개 이상 선택해주세요",
                color = MaterialTheme.babiColorScheme.labelCommon7,
                style = MaterialTheme.babiTypography.title3
            )
            Spacer(modifier = Modifier.size(16.dp))

            HorizontalDivider(
                thickness = 1.dp,
                color = MaterialTheme.babiColorScheme.dividerCommon1
            )

            // weight(1f) gives the region filter whatever height is left after the header, the
            // chip row and the button.
            Box(
                modifier = Modifier.padding(horizontal = 24.dp)
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                FavoriteRegionFilterScreen(viewModel = viewModel)
            }

            // The chip row is shown only while at least one region is selected. For example, with
            // two selected, removing both chips empties selectedRegions and the row animates out.
            AnimatedVisibility(
                visible = selectedRegions.isNotEmpty(),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = MaterialTheme.babiColorScheme.dividerCommon1
                    )

                    FilterHistoryListItemComponent(
                        selectedRegions = uiState.value.selectedRegions,
                        onRemoved = { viewModel.unselectRegion(it) })
                }
            }

            // The enabled state and the colour both come from hasSelectedRegions. An empty
            // selection gives a disabled COMMON_SECONDARY button, and any selection gives an
            // enabled PLASTIC_SURGERY one.
            val isEnabled = viewModel.hasSelectedRegions()
            // The click converts the selectedRegions read at the latest composition with
            // toFilterDataV6List and passes them to the use case. No navigation happens unless its
            // callback runs.
            BottomButtonUnitComponent(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .height(52.dp),
                text = "관심 지역 선택",
                enabled = isEnabled,
                type = if (viewModel.hasSelectedRegions()) ButtonColorType.PLASTIC_SURGERY else ButtonColorType.COMMON_SECONDARY,
                onClick = {
                    UpdateUserFavoriteRegionGroupUseCase().invoke(selectedRegions.toFilterDataV6List()) {
                        // Runs only inside the use case's completion callback, so the flag is
                        // already set when goMain is called.
                        goToMyRegionTab = true
                        RedirectHelper.goMain(this@SelectUserFavoriteRegionComposeActivity)
                    }
                }
            )
        }

    }

    /**
     * Draws one chip per selected region, in list order. Tapping anywhere on a chip, not just the
     * x icon, calls onRemoved with that region.
     */
    @Composable
    fun FilterHistoryListItemComponent(
        selectedRegions: List<FavoriteCategory>,
        onRemoved: (FavoriteCategory) -> Unit
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                start = 18.dp,
                end = 18.dp,
                top = 10.dp,
                bottom = 6.dp
            ),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items are identified by index only, so after a removal the later chips move left
            // into the earlier positions.
            items(selectedRegions.size) {
                val selectedRegion = selectedRegions[it]
                Row(
                    modifier = Modifier.height(32.dp)
                        .clip(shape = RoundedCornerShape(16.dp))
                        .background(
                            color = MaterialTheme.babiColorScheme.containerPlasticSurgery1,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .clickable {
                            onRemoved(selectedRegion)
                        }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A region with a null name still gets a chip, shown as empty text beside the
                    // remove icon.
                    Text(
                        text = selectedRegion.name ?: "",
                        color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
                        style = MaterialTheme.babiTypography.body3
                    )
                    Spacer(modifier = Modifier.size(2.dp))
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(id = R.drawable.ic_x_pp_xs),
                        contentDescription = "delete selected filter",
                        tint = MaterialTheme.babiColorScheme.iconPlasticSurgery9
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the view-event call in pageEventState as a lambda instead of sending it now. The
        // assignment happens after super.onCreate, and this class never calls the lambda itself.
        pageEventState.value = {
            EventTracker.shared.sendViewOnBoardingLocation()
        }
    }
}
