package com.ixverel.beautyplastic.compose.hospital

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ViewModelDelegate
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.NavigationTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.NavigationTabItemComponent
import com.ixverel.beautyplastic.fragment.etc.SchemeListScreen
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalDetailViewModel
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalHomeViewModel

private const val HOME_TAB_ID = "home"

/**
 * The hospital detail page: the navigation bar (back, title, share), the hospital's tabs when it
 * has more than the home tab, and the selected tab's list. The home tab shows the hospital home
 * sections of [childViewModels]; any other tab shows the list of its scheme.
 * [doctorLauncher] is the activity's launcher for the doctor choice (its result asks the chosen
 * doctor); nothing on this screen starts that choice yet, so it is only handed through.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HospitalDetailScreen(
    viewModel: HospitalDetailViewModel,
    childViewModels: ViewModelDelegate<HospitalHomeViewModel>,
    onShareClick: () -> Unit,
    doctorLauncher: ActivityResultLauncher<Intent>,
    onBackClick: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Container.Neutral.inverse)
    ) {
        NavigationBarItemComponent(
            title = uiState.navigationTitle,
            onBackButtonClick = onBackClick,
            actions = {
                IconButton(onClick = onShareClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_nav_share),
                        contentDescription = null,
                        tint = SemanticColorToken.Content.Neutral.subtle
                    )
                }
            }
        )

        val selectedId = uiState.selectedTabCategoryId ?: HOME_TAB_ID
        if (uiState.tabs.size > 1) {
            // An unknown selected id falls back to the first tab.
            val selectedIndex = uiState.tabs.indexOfFirst { it.id == selectedId }.coerceAtLeast(0)
            NavigationTabItemComponent(
                tabs = uiState.tabs.map {
                    NavigationTabItem(text = it.name.orEmpty(), color = SemanticColorToken.Content.Neutral.default)
                },
                selectedIndex = selectedIndex,
                onTabClick = { index -> viewModel.setSectionHeaderId(uiState.tabs.getOrNull(index)?.id) }
            )
        }

        val homeViewModel = childViewModels.viewModel
        if (selectedId == HOME_TAB_ID && homeViewModel != null) {
            HospitalDetailHomeScreen(viewModel = homeViewModel)
        } else {
            // Each tab lists its own scheme, in a list (and view model) keyed by that scheme.
            val scheme = uiState.tabs.firstOrNull { it.id == selectedId }?.scheme
            key(scheme) {
                SchemeListScreen(viewModel(key = scheme) {
                    SchemeListComposeViewModel(scheme, SchemeRoot.HOSPITAL_DETAIL.root, noResultMessage = "등록된 정보가 없어요")
                })
            }
        }
    }
}
