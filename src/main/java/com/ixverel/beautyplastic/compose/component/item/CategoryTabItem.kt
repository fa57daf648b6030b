/*
 * Draws a three-level category picker: a row of underline tabs for the top level and, under it,
 * two collapsible sections of sub category tabs for the second and third levels. The caller owns
 * the selection. It passes the chosen index for each CategoryLevel in `selectedIndices`, and each
 * tap reports a complete new map through `onDepthSelected`. The component keeps only which section
 * grids are open. The sub category sections sit in a container driven by `scrollBehavior`, and a
 * small toggle button collapses or expands that same container from code.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.pritalix.bds.block.variable.SubjectTab
import com.pritalix.com.core.ui.component.item.CollapseContainerItem
import com.pritalix.com.core.ui.component.item.collapse
import com.pritalix.com.core.ui.component.item.expand
import com.pritalix.com.core.ui.component.item.isExpanded
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.model.content.category.CategoryDepth
import com.ixverel.beautyplastic.model.content.category.CategoryLevel
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import androidx.compose.foundation.border as outlineBorder
import app.badge.SubjectTabBlockComponent
import app.badge.SubjectTabItemModel
import app.badge.underLineTabBlock
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import app.badge.UnderLineTabItemModel
import icons.AppIcons
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import theme.appShapes

/**
 * Renders nothing when `categories` is empty. Any level missing from `selectedIndices` is read as
 * index 0. Every tap sends a map holding all three levels, so the caller can store it as given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryTabItemComponent(
    categories: List<FavoriteCategory>,
    selectedIndices: Map<CategoryLevel, Int>,
    onDepthSelected: (Map<CategoryLevel, Int>) -> Unit,
    scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(),
) {
    // The three defaulted indices are read before the empty check. When the map holds only PRIMARY
    // to 2, this gives 2, 0 and 0.
    val (selectedPrimaryIndex, selectedSecondaryIndex, selectedTertiaryIndex) = listOf(
        CategoryLevel.PRIMARY,
        CategoryLevel.SECONDARY,
        CategoryLevel.TERTIARY
    ).map {
        selectedIndices[it] ?: 0
    }
    // Returning here skips every `remember` below, so the expansion flags are only created once
    // categories arrive.
    if (categories.isEmpty()) return

    val coroutineScope = rememberCoroutineScope()

    // `remember` has no keys here, so a section's open grid stays open across selection changes
    // until the section closes it itself.
    var isSecondaryDepthExpanded by remember { mutableStateOf(false) }
    var isTertiaryDepthExpanded by remember { mutableStateOf(false) }

    // Keyed on the list and the selected primary index, so a new list (another service type's)
    // under the same index shows its own sub categories.
    val primaryCategoryList =
        remember(categories, selectedPrimaryIndex) { derivedStateOf { categories.getOrNull(selectedPrimaryIndex)?.subCategories.orEmpty() } }
    // Out-of-range indices give an empty list rather than throwing. For example, with primary 1
    // and secondary 2 this is `categories[1].subCategories[2].subCategories`, or empty if either
    // position is missing.
    val secondaryCategoryList = remember(categories, selectedPrimaryIndex, selectedSecondaryIndex) {
        derivedStateOf { primaryCategoryList.value.getOrNull(selectedSecondaryIndex)?.subCategories.orEmpty() }
    }
    // The second-level list is derived from the first-level list, so this is true exactly when the
    // selected top category has no sub categories.
    val isSubCategoryEmpty = primaryCategoryList.value.isEmpty() && secondaryCategoryList.value.isEmpty()
    val isAnyDepthExpanded = isSecondaryDepthExpanded || isTertiaryDepthExpanded

    // Only each model's text reaches the tab block below. The highlight comes from
    // `selectedIndex`.
    val depth1Items =
        categories.mapIndexed { index, subCategory ->
            UnderLineTabItemModel(subCategory.name.orEmpty(), index == selectedPrimaryIndex)
        }

    Box {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Picking a top tab resets the lower two indices to 0, so they don't keep pointing
            // into the previous category's children.
            underLineTabBlock(
                tabs = depth1Items.map { it.text },
                selectedIndex = selectedPrimaryIndex,
                onTabClick = {
                    onDepthSelected(
                        mapOf(
                            CategoryLevel.PRIMARY to it,
                            CategoryLevel.SECONDARY to 0,
                            CategoryLevel.TERTIARY to 0,
                        )
                    )
                },
            )
            HorizontalDividerUnitComponent()
            // Both sections live inside this container, which is tied to the same `scrollBehavior`
            // that the toggle button collapses and expands.
            CollapseContainerItem(scrollBehavior = scrollBehavior) {
                Column {
                    // The second-level section slides in only while the selected top category has
                    // children.
                    AnimatedVisibility(
                        primaryCategoryList.value.isNotEmpty(),
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        // The title depends on the depth of the first sub category that has one
                        val title =
                            if (primaryCategoryList.value.firstOrNull { it?.depth != null }?.depth == CategoryDepth.DEPTH_4) stringResource(
                                R.string.last_depth_category_title
                            ) else stringResource(
                                R.string.middle_depth_category_title
                            )
                        val depth2Items = primaryCategoryList.value.mapIndexed { index, subCategory ->
                            SubjectTabItemModel(subCategory?.name.orEmpty(), selectedSecondaryIndex == index)
                        }
                        SubCategorySection(
                            title = title,
                            items = depth2Items,
                            expanded = isSecondaryDepthExpanded,
                            onExpandedChanged = {
                                isSecondaryDepthExpanded = it
                            }
                        ) {
                            // Picking a second-level tab keeps the top index and resets the third
                            // level to 0.
                            onDepthSelected(
                                mapOf(
                                    CategoryLevel.PRIMARY to selectedPrimaryIndex,
                                    CategoryLevel.SECONDARY to it,
                                    CategoryLevel.TERTIARY to 0,
                                )
                            )
                        }
                    }
                    // The third-level section appears only while the selected second-level
                    // category has children of its own.
                    AnimatedVisibility(
                        secondaryCategoryList.value.isNotEmpty(),
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        val depth3Items = secondaryCategoryList.value.mapIndexed { index, subCategory ->
                            SubjectTabItemModel(subCategory?.name.orEmpty(), selectedTertiaryIndex == index)
                        }
                        // COMMON_3 sets this section apart from the second-level one, which uses
                        // the default WHITE.
                        SubCategorySection(
                            title = stringResource(R.string.last_depth_category_title),
                            backgroundColor = SubjectTab.Color.COMMON_3,
                            items = depth3Items,
                            expanded = isTertiaryDepthExpanded,
                            onExpandedChanged = {
                                isTertiaryDepthExpanded = it
                            }
                        ) {
                            // Picking a third-level tab keeps both upper indices unchanged.
                            onDepthSelected(
                                mapOf(
                                    CategoryLevel.PRIMARY to selectedPrimaryIndex,
                                    CategoryLevel.SECONDARY to selectedSecondaryIndex,
                                    CategoryLevel.TERTIARY to it,
                                )
                            )
                        }
                    }
                }
            }
            // The divider and the gray spacer are drawn only when there are sub categories to
            // separate from the content below.
            if (!isSubCategoryEmpty) {
                HorizontalDividerUnitComponent(thickness = 10.dp)
                Spacer(Modifier.size(9.dp).background(Color.LightGray))
            }
        }
        // This is aligned to the Box's bottom center, so the button overlaps the bottom of the
        // column. It is hidden while either grid is open, so it can't compete with the dimmed
        // overlay.
        if (!isSubCategoryEmpty && !isAnyDepthExpanded) {
            CollapseToggleButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                expanded = scrollBehavior.isExpanded
            ) {
                // Collapse and expand run in the composition's coroutine scope. Tracking happens
                // after that call returns, so it records `isExpanded` as it stands after the
                // toggle.
                coroutineScope.launch {
                    if (scrollBehavior.isExpanded) {
                        scrollBehavior.collapse()
                    } else {
                        scrollBehavior.expand()
                    }
                    EventTracker.trackCategoryTabExpanded(scrollBehavior.isExpanded)
                }
            }
        }
    }
}

/**
 * An empty category list makes the component return at once, so this preview draws nothing. It
 * shows how the caller keeps `selectedIndices` and replaces it with each reported map.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryTabItemPreview() {
    // Holds the selection map the way a real caller would, starting every level at 0.
    val usData = remember {
        mutableStateOf(
            mapOf(
                CategoryLevel.PRIMARY to 0,
                CategoryLevel.SECONDARY to 0,
                CategoryLevel.TERTIARY to 0
            )
        )
    }
    CategoryTabItemComponent(
        listOf(),
        selectedIndices = usData.value,
        onDepthSelected = { newIndicies ->
            usData.value = newIndicies
        })
}

/**
 * Only draws the current state and forwards clicks. The caller decides what `expanded` means and
 * what a click changes.
 */
@Composable
private fun CollapseToggleButton(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandedChanged: () -> Unit,
) {
    // The clip, border and background all use the same rounded shape, so the click ripple and the
    // fill stay inside the outline.
    Box(modifier = modifier
        .width(40.dp)
        .height(18.dp)
        .clip(MaterialTheme.appShapes.rounded)
        .outlineBorder(1.dp, SemanticColorToken.Outline.Neutral.soft, MaterialTheme.appShapes.rounded)
        .background(SemanticColorToken.Background.Neutral.default, MaterialTheme.appShapes.rounded)
        .clickable {
            onExpandedChanged()
        },
        contentAlignment = Alignment.Center) {
        Icon(
            painter = painterResource(id = if (expanded) AppIcons.collapseIcon else AppIcons.expandIcon),
            contentDescription = "foldable",
            modifier = Modifier.size(16.dp),
            tint = SemanticColorToken.Content.Neutral.soft
        )
    }
}

/**
 * `onExpandedChanged` is shared by the tab block's grid switch and the overlay, so both ways of
 * closing report through the same callback. A null `backgroundColor` falls back to WHITE.
 */
@Composable
private fun SubCategorySection(
    title: String,
    backgroundColor: SubjectTab.Color? = SubjectTab.Color.WHITE,
    items: List<SubjectTabItemModel>,
    expanded: Boolean,
    onExpandedChanged: (Boolean) -> Unit,
    onTap: (Int) -> Unit
) {
    val density = LocalDensity.current
    // This is the section's height in window pixels, refreshed on every layout pass. The overlay
    // uses it to leave the section itself uncovered.
    var containerHeight by remember { mutableFloatStateOf(0f) }

    Box(modifier = Modifier
        .onGloballyPositioned { layoutCoordinates ->
        containerHeight = layoutCoordinates.boundsInWindow().height
    }) {
        // The overlay fades in but has no exit transition, so it disappears at once when
        // `expanded` turns false.
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(),
            exit = ExitTransition.None
        ) {
            // Dimmed area below the section that closes it when tapped
            Popup(onDismissRequest = { onExpandedChanged(false) }) {
                // The pixel height is turned into dp through the current density. For example, 300
                // px at density 2 gives 150 dp of top padding, so the dim layer starts just below
                // the section.
                Box(
                    Modifier
                        .fillMaxSize()
                        .padding(top = with(density) { containerHeight.toDp() })
                        .background(Color.Black.copy(alpha = 0.2f))
                        .clickable {
                            onExpandedChanged(false)
                        }
                )
            }
        }
        // The grid is shown exactly when `expanded` is true. Opening or closing it inside the tab
        // block comes back through `onShowGridChange`, which writes the parent's flag.
        SubjectTabBlockComponent(
            title,
            items,
            backgroundColor ?: SubjectTab.Color.WHITE,
            true,
            showGrid = expanded,
            onShowGridChange = onExpandedChanged,
            onTabClick = onTap,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
