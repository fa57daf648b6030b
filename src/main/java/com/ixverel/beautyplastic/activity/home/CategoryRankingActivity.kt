package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel
import kotlinx.coroutines.launch

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        fun newInstance(context: Context, category: FavoriteCategory?, type: AppServiceType.Type?) =
            Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra("category", category)
                putExtra("service_type", type?.name)
            }
    }

    /**
     * The type travels as its enum name and is read back with valueOf, so an unknown name throws
     * IllegalArgumentException. A missing extra falls back to SURGERY.
     */
    val serviceType by lazy {
        intent?.getStringExtra("service_type")?.let { AppServiceType.Type.valueOf(it) }
            ?: AppServiceType.Type.SURGERY
    }
    private val category: FavoriteCategory? by lazy {
        intent?.run {
            // API 33 and up takes the typed getParcelableExtra. Older versions only have the
            // untyped form. The category is null when the extra is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra("category", FavoriteCategory::class.java)
            } else {
                getParcelableExtra("category")
            }
        }
    }

    //광고
    @Composable
    private fun CategoryAdBackground(
        drawerState: MutableState<Dp>,
        adHeight: MutableState<Dp>,
        drawerVisibility: MutableState<Dp>,
        alignHeight: MutableState<Dp>,
        alpha: MutableState<Float>,
        ad : CategoryAdBackground
    ) {
        CollapsingHeaderBox(drawer = drawerState, box = adHeight, drawer2 = drawerVisibility, box2 = alignHeight, alpha = alpha, content = {
            CategoryAdBackgroundContent(ad.image, {})
        })
    }

    //카테고리 랭킹 탭
    @Composable
    private fun CategoryRankingTab(categories: List<BubbleTabItem>, pagerState: PagerState) {
        val coroutineScope = rememberCoroutineScope()
        Box(modifier = Modifier.height(54.dp), contentAlignment = Alignment.Center) {
            BubbleTabItemComponent(
                items = categories,
                selectedIndex = pagerState.currentPage,
                backgroundColor = if (serviceType == AppServiceType.Type.SURGERY) BabiColorPalette.purple600 else BabiColorPalette.pink600,
                onClick = { index: Int ->
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                }
            )
        }
    }

}
