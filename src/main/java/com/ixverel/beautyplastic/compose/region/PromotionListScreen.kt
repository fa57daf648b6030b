/*
 * Renders a region's promotion list as tabs built from the category names, a collapsing tab header
 * and a data list, all backed by one view model per region, category and list. The selected tab
 * index lives in the view model's selectedTypeTabState. Tab clicks write it, and recomposition
 * reads it back to find the category name. That name keys the list section, so each tab switch
 * rebuilds the visibility tracker and its one-time tracking event. A side effect on the view model
 * then calls subscribeUpdate, subscribeDeletion and initDataListIfEmpty, in that order.
 */
package com.ixverel.beautyplastic.compose.region

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyItem
import com.ixverel.beautyplastic.compose.list.VisibilityTracker
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.model.content.region.PromotionCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.region.MyRegionPromotionListViewModel

@Composable
fun PromotionListScreen(
    parentId: String?,
    regionId: String?,
    category: PromotionCategory?,
    list: List<PromotionCategory>?,
) {
    // For example, region "r1", category id "c2" and a null list give "r1_c2_0". Null ids show up
    // as "null". A changed region, category or list hash gives a new view model instead of one
    // built with old arguments.
    val key = "${regionId}_${category?.id}_${list?.hashCode() ?: 0}"
    // The factory gets the same three values the key encodes, so the key and the view model's
    // arguments stay in step.
    val viewModelInstance = viewModel<MyRegionPromotionListViewModel>(
        key = key,
        factory = PromotionListScreenViewModelFactory(regionId, category?.id, list)
    )

    // Categories with a null name are dropped, so tab indices count only named entries, not
    // positions in the original list.
    val types = list?.mapNotNull { it.name }
    val tabItems: List<TextTabItem>? = types?.map { type ->
        TextTabItem(
            type,
            MaterialTheme.babiColorScheme.labelSkinTreatment9,
        )
    }

    val listState = rememberLazyListState()
    val scrollConnection = remember { EnterAlwaysScrollConnection() }
    // This is remembered without keys, so the value read from the connection on first composition
    // is kept for the screen's lifetime.
    val modifiedHeightDp = remember { scrollConnection.modifiedHeightDp }

    // The scroll connection is attached only while the list can scroll backward, that is, when it
    // is not at its top.
    val columnModifier = Modifier.then(
        if (listState.canScrollBackward) {
            Modifier.nestedScroll(scrollConnection)
        } else {
            Modifier
        }
    )

    Column(
        modifier = columnModifier
    ) {
        val viewModel = viewModelInstance
        val selectedTab by viewModel.selectedTypeTabState.collectAsState()
        // getOrNull turns a null tab list, or an index past the end (index 2 with two tabs), into
        // null, and then nothing below is shown.
        val categoryName = tabItems?.getOrNull(index = selectedTab)?.text
        // 탭 선택
        if (categoryName != null) {
            CollapsingHeaderBox(
                modifiedHeight = modifiedHeightDp
            ) {
                Column(modifier = Modifier.background(color = MaterialTheme.babiColorScheme.containerCommon1)) {
                    TextTabItemComponent(
                        tabs = tabItems ?: emptyList(),
                        selectedIndex = selectedTab,
                        onTabClick = { index ->
                            viewModel.selectedTypeTabState.value = index
                        }
                    )
                    HorizontalDividerUnitComponent(
                        color = MaterialTheme.babiColorScheme.dividerCommon1,
                        thickness = 1.dp
                    )
                }
            }

            // Keying on the name gives each tab its own composition, so the remembered callback
            // and the once-only tracker restart when the tab changes.
            key(categoryName) {
                // The callback is rebuilt only when one of the values it reports changes.
                val onVisible = remember(regionId, parentId, category, categoryName) {
                    { isVisible: Boolean ->
                        if (isVisible) {
                            EventTracker.shared.sendMyRegionPromotionList(
                                regionId,
                                parentId,
                                category?.name,
                                categoryName
                            )
                        }
                    }
                }
                // With once set, the promotion list event is sent at most the first time this
                // keyed section becomes visible.
                VisibilityTracker(
                    onVisibilityChanged = onVisible,
                    once = true,
                ) {
                    // 콘텐츠 리스트
                    val count = viewModel.dataListState.value
                    // The shared listState is the one whose backward-scroll check decides whether
                    // the collapsing header's connection is attached.
                    DataListView(
                        modifier = Modifier.fillMaxSize(),
                        viewModel = viewModel,
                        listState = listState,
                        emptyItems = listOf(
                            EmptyItem.EmptyIcon(),
                            EmptyItem.EmptyTitle(R.string.no_promotion_result)
                        ),
                        dataListState = count,
                    )
                }
            }
        }
    }

    // The subscriptions are made before initDataListIfEmpty, which loads only when the view model
    // holds no data yet.
    OldScreenSideEffect(viewModelInstance) {
        subscribeUpdate()
        subscribeDeletion()
        initDataListIfEmpty()
    }
}
