/*
 * Renders a category launcher section in two Compose layouts: a fixed grid that can collapse to
 * its first rows behind a "more" cell, and a set of rows that scroll sideways together, shown with
 * a small position bar. Both layouts read their rows from a SectionTableLauncher. Each cell is
 * drawn by CategoriesButtonUnitComponent according to its runtime type, and a click calls the
 * item's runDetail. The grid keeps its expanded flag in Compose state and also writes it to the
 * model's isOpen, which is where the state is first read. A preview builds a grid from the bundled
 * JSON sample.
 */
package com.ixverel.beautyplastic.compose.component.item

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.unit.CategoriesButtonUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.toDataJsonArray
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.utils.GsonUtil

/**
 * Sample payload with a "data" array of twelve entries, each typed category_launcher.cell. The
 * preview below parses every entry as a FavoriteCategory. One badge has text, text color and
 * background color, and three badges have only text, so the preview shows both the badge's own
 * background and the bgColor fallback. Later entries carry stats and is_favorite, which is true on
 * three of them.
 */
val testData = """{
            "data": [
                {
                    "id": "benefit_zone",
                    "type": "category_launcher.cell",
                    "name": "혜택존",
                    "display_name": "혜택존",
                    "image_url": "https://images.app.example/missions/COMMON/v2/img_launcher_benefitszone2.png",
                    "description": null,
                    "depth": 1,
                    "badge": {
                        "text": "포인트적립",
                        "text_color": "#ffffff",
                        "bg_color": "#ff528d"
                    }
                },
                {
                    "id": "exhibition",
                    "type": "category_launcher.cell",
                    "name": "기획전",
                    "display_name": "기획전",
                    "scheme": "babi://v6/main/event/surgery/crm_exhibitions",
                    "image_url": "https://images.app.example/service_launcher_icons/v1/240108_exhibition.png",
                    "description": null,
                    "depth": 1
                },
                {
                    "id": "surgery_hot_deal",
                    "type": "category_launcher.cell",
                    "name": "🎁첫방문특가",
                    "display_name": "🎁첫방문특가",
                    "scheme": "babi://v6/detail/session_webview?url=https%3A//view.app.example/crm_exhibition.html%3Fid%3D231%26preview%3Dtrue%26service%3DSURGERY",
                    "image_url": "https://images.app.example/service_launcher_icons/v1/240501_first_visit.png",
                    "description": null,
                    "depth": 1,
                    "badge": {
                        "text": "필수 확인"
                    }
                },
                {
                    "id": "diet",
                    "type": "category_launcher.cell",
                    "name": "🔥인기 성형",
                    "display_name": "🔥인기 성형",
                    "scheme": "babi://v6/detail/session_webview?url=https%3A//view.app.example/crm_exhibition.html%3Fid%3D232%26preview%3Dtrue%26service%3DSURGERY",
                    "image_url": "https://images.app.example/service_launcher_icons/v1/240415_surgery_special_price.png",
                    "description": null,
                    "depth": 1,
                    "badge": {
                        "text": "5월 한정"
                    }
                },
                {
                    "id": "mens_week",
                    "type": "category_launcher.cell",
                    "name": "🏥시술 성지",
                    "display_name": "🏥시술 성지",
                    "scheme": "babi://v6/detail/session_webview?url=https%3A//view.app.example/crm_exhibition.html%3Fid%3D240%26preview%3Dtrue%26service%3DSURGERY",
                    "image_url": "https://images.app.example/service_launcher_icons/v1/240501_popular_treatments_place.png",
                    "description": null,
                    "depth": 1,
                    "badge": {
                        "text": "NEW"
                    }
                },
                {
                    "id": "3000",
                    "name": "눈",
                    "display_name": "눈",
                    "image_url": "https://images.app.example/favorite_categories2/v6_5_0/surgery/eyes.png",
                    "description": null,
                    "parent_id": 3000,
                    "depth": 1,
                    "stats": {
                        "review_count": 0,
                        "event_count": 0,
                        "hospital_count": 0
                    },
                    "is_favorite": true,
                    "type": "category_launcher.cell"
                },
                {
                    "id": "3100",
                    "name": "코",
                    "display_name": "코",
                    "image_url": "https://images.app.example/favorite_categories2/v6_5_0/surgery/nose.png",
                    "description": null,
                    "parent_id": 3100,
                    "depth": 1,
                    "stats": {
                        "review_count": 0,
                        "event_count": 0,
                        "hospital_count": 0
                    },
                    "is_favorite": false,
                    "type": "category_launcher.cell"
                },
                {
                    "id": "3200",
                    "name": "지방흡입/이식",
                    "display_name": "지방흡입/이식",
                    "image_url": "https://images.app.example/favorite_categories2/v6_5_0/surgery/fat.png",
                    "description": null,
                    "parent_id": 3200,
                    "depth": 1,
                    "stats": {
                        "review_count": 0,
                        "event_count": 0,
                        "hospital_count": 0
                    },
                    "is_favorite": false,
                    "type": "category_launcher.cell"
                },
                {
                    "id": "3300",
                    "name": "안면윤곽/양악",
                    "display_name": "안면윤곽/양악",
                    "image_url": "https://images.app.example/favorite_categories2/v6_5_0/surgery/outline.png",
                    "description": null,
                    "parent_id": 3300,
                    "depth": 1,
                    "stats": {
                        "review_count": 0,
                        "event_count": 0,
                        "hospital_count": 0
                    },
                    "is_favorite": true,
                    "type": "category_launcher.cell"
                },
                {
                    "id": "3400",
                    "name": "가슴",
                    "display_name": "가슴",
                    "image_url": "https://images.app.example/favorite_categories2/v6_5_0/surgery/breast.png",
                    "description": null,
                    "parent_id": 3400,
                    "depth": 1,
                    "stats": {
                        "review_count": 0,
                        "event_count": 0,
                        "hospital_count": 0
                    },
                    "is_favorite": false,
                    "type": "category_launcher.cell"
                },
                {
                    "id": "3500",
                    "name": "남자성형",
                    "display_name": "남자성형",
                    "image_url": "https://images.app.example/favorite_categories2/v6_5_0/surgery/mens.png",
                    "description": null,
                    "parent_id": 3500,
                    "depth": 1,
                    "stats": {
                        "review_count": 0,
                        "event_count": 0,
                        "hospital_count": 0
                    },
                    "is_favorite": true,
                    "type": "category_launcher.cell"
                },
                {
                    "id": "3600",
                    "name": "기타",
                    "display_name": "기타 성형",
                    "image_url": "https://images.app.example/favorite_categories2/v6_5_0/surgery/etc.png",
                    "description": null,
                    "parent_id": 3600,
                    "depth": 1,
                    "stats": {
                        "review_count": 0,
                        "event_count": 0,
                        "hospital_count": 0
                    },
                    "is_favorite": false,
                    "type": "category_launcher.cell"
                }
            ]
        }"""

/**
 * Draws the launcher as a grid of rows taken from chunkedItems, with every row spread across the
 * full width. When expanded is false and there are more items than initialOpenLines times
 * columnCount can show, it keeps only the first initialOpenLines rows. In that case the last cell
 * of the last kept row becomes a Launcher.More marker, which is drawn as MoreButton. Tapping that
 * button sets both the local state and the model flag, so every row is shown on the next
 * recomposition. Badges without their own background color use bgColor.
 */
@Composable
fun CategoryLauncherItemComponent(
    sectionTableLauncher: SectionTableLauncher,
    bgColor: Color,
) {
    // remember has no key, so isOpen is read only on the first composition at this position. Later
    // changes to the model do not reset this flag on their own.
    var expanded by remember { mutableStateOf(sectionTableLauncher.isOpen) }
    // Declared as var because the collapse branch below replaces it with a trimmed copy. The copy
    // is built from toMutableList results, so the lists held by sectionTableLauncher are not
    // changed.
    var itemsByColumn =  sectionTableLauncher.chunkedItems

    // The treatments service type selects the skin-treatment icon color. Every other service type
    // falls back to the plastic-surgery color.
    val iconColor: Color = when (AppServiceType.currentServiceType.value) {
        AppServiceType.Type.TREATMENTS -> {
            MaterialTheme.babiColorScheme.iconSkinTreatment9
        }
        else -> {
            MaterialTheme.babiColorScheme.iconPlasticSurgery9
        }
    }

    // While collapsed, show only the first lines and replace the last cell with a "more" button
    if (!expanded && sectionTableLauncher.items.size > sectionTableLauncher.initialOpenLines * sectionTableLauncher.columnCount) {
        // Worked example: with 12 items, columnCount 5 and initialOpenLines 2, 12 > 10, so this
        // branch runs. If chunkedItems splits into rows of five, take(2) keeps rows of 5 and 5.
        // The last row then drops its fifth cell and gains More, so the grid shows 9 categories
        // and the "more" cell.
        itemsByColumn = itemsByColumn
            .take(sectionTableLauncher.initialOpenLines)
            .toMutableList()
            .apply {
                // The last row is copied into a new mutable list so that its cells can be edited
                // without touching the model's row.
                val lastItem = lastOrNull()?.toMutableList() ?: mutableListOf()
                // Removes the original last row before the edited copy is appended. This way the
                // row count stays at initialOpenLines and the copy takes the same last position.
                remove(lastItem)
                // Drops one real cell so that adding More keeps the row at its original width.
                lastItem.removeAt(lastItem.lastIndex)

                lastItem.add(Launcher.More)
                add(lastItem)
            }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 18.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        // Each inner list is one visual row. SpaceBetween spreads its cells across the width, so a
        // full row touches both edges.
        itemsByColumn.forEach { itemsByRow ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Cells are told apart by type. An item that matches none of the branches draws
                // nothing, but it still counts in itemsByRow.size for the padding below.
                itemsByRow.forEach { item ->
                    when {
                        (item is Launcher.More) -> {
                            // Setting expanded recomposes this grid without the collapse branch.
                            // Writing isOpen as well means a later first composition, which reads
                            // isOpen through remember, starts expanded.
                            MoreButton {
                                expanded = true
                                sectionTableLauncher.isOpen = true
                            }
                        }
                        (item is FavoriteCategory) -> {
                            // Null fields become an empty string, false or no badge. The badge
                            // background is the badge's own color when bgColor is present;
                            // otherwise it is the bgColor parameter.
                            CategoriesButtonUnitComponent(
                                onClick = {
                                    item.runDetail()
                                },
                                imageUrl = item.imageUrl ?: "",
                                iconRes = item.imageResource,
                                text = item.name ?: "",
                                favorite = item.isFavorite ?: false,
                                selected = false,
                                  activeColor = iconColor,
                                badgeText = item.badge?.text,
                                badgeTextColor = item.badge?.getTextColorValue(),
                                badgeBackgroundColor = if (item.badge?.bgColor != null) { item.badge?.getBgColorValue() } else { bgColor},
                                badgeIconUrl = item.badge?.icon,
                            )
                        }
                        (item is ServiceLauncher) -> {
                            // Service launchers pass only image, title and selection state. They
                            // get no favorite flag and no badge, and their selected state comes
                            // from isSelected.
                            CategoriesButtonUnitComponent(
                                onClick = {
                                    item.runDetail()
                                },
                                imageUrl = item.image ?: "",
                                text = item.title ?: "",
                                selected = item.isSelected ?: false,
                                activeColor = iconColor,
                            )
                        }

                    }
                }

                // Pads a short row with empty slots at least 60dp wide, the same minimum width as
                // MoreButton. This lets SpaceBetween place the real cells as if the row were full.
                // For example, a row of 2 cells with columnCount 5 gets 3 spacers. When a row has
                // columnCount cells or more, the count is zero or negative, and repeat runs no
                // times.
                repeat(sectionTableLauncher.columnCount - itemsByRow.size) {
                    Spacer(Modifier.widthIn(min = 60.dp))
                }
            }
        }

    }
}

/**
 * The derivedStateOf below is created without remember, which this annotation keeps lint from
 * reporting.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CategoryLauncherScrollItemComponent(
    sectionTableLauncher: SectionTableLauncher,
    iconColor: Color,
) {
    // The row grouping comes entirely from buildPairedRows on the model. This component does not
    // collapse rows or insert a "more" cell.
    val itemsByLauncherType =  sectionTableLauncher.buildPairedRows()

    val scrollState = rememberScrollState()

    val containerWidth = 40.dp
    val containerHeight = 5.dp
    val indicatorWidth = 20.dp

    // Scroll fraction from 0 to 1. When maxValue is 0 the content fits without scrolling, and
    // returning 0 avoids dividing by zero.
    val progress by derivedStateOf { if (scrollState.maxValue > 0) scrollState.value.toFloat() / scrollState.maxValue else 0f }

    Column(
        modifier = Modifier.padding(bottom = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // horizontalScroll is applied before padding. As a result, the 18dp side padding is
            // part of the scrolled content and scrolls away with it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(scrollState)
                    .padding(horizontal = 18.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Unlike the grid, the cells in these rows sit 6dp apart from the start instead of
                // being spread across the width.
                itemsByLauncherType.forEach { itemsByRow ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        itemsByRow.forEach { item ->
                            when {
                                (item is FavoriteCategory) -> {
                                    CategoriesButtonUnitComponent(
                                        onClick = {
                                            item.runDetail()
                                        },
                                        imageUrl = item.imageUrl ?: "",
                                        iconRes = item.imageResource,
                                        text = item.name ?: "",
                                        favorite = item.isFavorite ?: false,
                                        selected = false,
                                        activeColor = iconColor,
                                        badgeText = item.badge?.text,
                                        badgeTextColor = item.badge?.getTextColorValue(),
                                        badgeBackgroundColor = if (item.badge?.bgColor != null) { item.badge?.getBgColorValue() } else { iconColor},
                                        badgeIconUrl = item.badge?.icon,
                                    )
                                }
                                (item is ServiceLauncher) -> {
                                    CategoriesButtonUnitComponent(
                                        onClick = {
                                            item.runDetail()
                                        },
                                        imageUrl = item.image ?: "",
                                        text = item.title ?: "",
                                        selected = item.isSelected ?: false,
                                        activeColor = iconColor,
                                    )
                                }

                            }
                        }

                        // Adds the same 60dp minimum placeholders as the grid. The rows are spaced
                        // from the start, so the spacers extend a short row rather than realign
                        // its cells.
                        repeat(sectionTableLauncher.columnCount - itemsByRow.size) {
                            Spacer(Modifier.widthIn(min = 60.dp))
                        }
                    }
                }
            }
        }

        // Scroll position indicator
        Box(
            modifier = Modifier
                .width(containerWidth)
                .height(containerHeight)
                .background(MaterialTheme.babiColorScheme.containerCommon5, shape = MaterialTheme.babiShape.circle),
            contentAlignment = Alignment.Center
        ) {
            // The thumb starts centered in the track, so its left edge is at 10dp, and the offset
            // moves it by 20 times progress minus 10 dp. At progress 0 the offset is -10, putting
            // the thumb flush left. At 0.5 it is 0, centered. At 1 it is +10, so the thumb spans
            // 20–40dp and sits flush right.
            Box(
                modifier = Modifier
                    .height(containerHeight)
                    .width(indicatorWidth)
                    .offset(x = indicatorWidth * progress - indicatorWidth / 2)
                    .background(MaterialTheme.babiColorScheme.iconCommon7, shape = MaterialTheme.babiShape.circle)
            )
        }
    }
}

/**
 * The grid's "more" cell: an arrow icon over a label, with the whole column clickable. Its minimum
 * width of 60dp matches the empty spacers used to pad rows, so it fills one column slot. Its
 * minimum height of 77dp is a floor for this cell only.
 */
@Composable
private fun MoreButton(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .widthIn(min = 60.dp)
            .heightIn(min = 77.dp)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // contentDescription is null, so screen readers use the text label below rather than the
        // arrow.
        Icon(
            painter = painterResource(R.drawable.ic_arrowright_xs_white),
            contentDescription = null,
            tint = MaterialTheme.babiColorScheme.iconCommon7
        )

        Spacer(Modifier.size(6.dp))

        Text(
            text = "더보기",
            color = MaterialTheme.babiColorScheme.labelCommon7,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.babiTypography.caption1
        )
    }
}


/**
 * Design-time preview of the collapsible grid, fed with the sample JSON.
 */
@Preview(
    name = "CategoryLauncherItem"
)
@Composable
private fun PreviewCategoryLauncherItem() {
    // Each element of the parsed "data" array is turned into a FavoriteCategory with the app's
    // Gson setup. If toDataJsonArray returns null, the map is skipped and the list is null.
    val list = testData.toDataJsonArray()?.map {
        GsonUtil.getDateConvertGson().fromJson(
            it.asJsonObject,
            FavoriteCategory::class.java
        )
    }
    // Five columns with two initial lines: the twelve sample entries exceed the ten visible slots.
    // The preview therefore shows the collapsed layout with the "more" cell.
    val data = SectionTableLauncher(
        columnCount = 5,
        initialOpenLines = 2
    )
    // Items are assigned after construction. A null list becomes empty, which leaves the grid
    // below the collapse threshold.
    data.items = list ?: emptyList()
    CategoryLauncherItemComponent(
        sectionTableLauncher = data,
        bgColor = MaterialTheme.babiColorScheme.bgPlasticSurgery9
    )
}
