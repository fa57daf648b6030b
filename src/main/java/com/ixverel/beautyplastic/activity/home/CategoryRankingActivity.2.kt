package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component.item.ui.tab.ExpandableSubCategoriesTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {
    companion object {
        fun newInstance(
            context: Context,
            category: FavoriteCategory?,
            serviceType: AppServiceType.Type?,
        ): Intent {
            // The keys "category" and "service_type" are what the activity must read the extras
            // back under.
            return Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra("category", category)
                // The enum is stored by its name, so renaming a constant changes the stored value;
                // a null type stores a null string.
                putExtra("service_type", serviceType?.name)
            }
        }
    }

    // Collapsing header holding a divider, a spacer and the expandable sub-category tabs;
    // nothing is drawn when there are no items.
    @Composable
    private fun CollapsingSubCategories(
        items: List<SubCategoriesTabItem>,
        style: SubCategoriesTabStyle = SubCategoriesTabStyle.CLICK,
        selectedIndex: Int? = null,
        headerHeight: MutableState<Dp>,
        collapsedHeight: MutableState<Dp>,
        expandedHeight: MutableState<Dp>,
        onItemClick: (Int) -> Unit,
    ) {
        if (items.isNotEmpty()) {
            // The header sits in its own vertical scroll container, whose position is remembered
            // across recompositions.
            Box(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                // The three height states belong to the caller and are passed through unchanged,
                // so the caller and the header share the same values.
                CollapsingHeaderBox(
                    height = headerHeight,
                    collapsedHeight = collapsedHeight,
                    expandedHeight = expandedHeight,
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A 1dp divider, then an 8dp band, sit above the tabs inside the header
                        // content; this order sets their top-to-bottom position.
                        Box(
                            modifier = Modifier
                                .height(1.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.babiColorScheme.outlineCommon3)
                        )
                        Box(
                            modifier = Modifier
                                .height(8.dp)
                                .fillMaxWidth()
                                .background(MaterialTheme.babiColorScheme.containerCommon3)
                        )
                        ExpandableSubCategoriesTabItemComponent(
                            items = items,
                            selectedIndex = selectedIndex,
                            style = style,
                            color = if (serviceType == AppServiceType.Type.SURGERY) {
                                // Only SURGERY gets the plastic-surgery label colour; every other
                                // type, including null, uses the skin-treatment colour.
                                MaterialTheme.babiColorScheme.labelPlasticSurgery9
                            } else {
                                MaterialTheme.babiColorScheme.labelSkinTreatment9
                            },
                            onClick = onItemClick
                        )
                    }
                }
            }
        }
    }

}
