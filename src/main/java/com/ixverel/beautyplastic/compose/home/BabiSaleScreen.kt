package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.list.DataListLazyColumn
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.BabiSaleViewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/** The babi sale menu: its time deals, vouchers, missions and the sections' events. */
@Composable
fun BabiSaleScreen(
    viewModel: BabiSaleViewModel,
    listState: LazyListState,
    chrome: HomeChromeScrollState
) {
    // Take a new snapshot of the items whenever the view model's counter changes
    val list = remember(viewModel.counter.value) { viewModel.items.toList() }
    Box(modifier = Modifier.fillMaxSize().background(SemanticColorToken.Container.Neutral.inverse)) {
        DataListLazyColumn(
            state = listState,
            onRefresh = { endHandler ->
                chrome.reset()
                viewModel.refresh(endHandler = { endHandler() })
            },
            onLoadNext = { endHandler -> viewModel.nextPage { endHandler() } },
            contentPadding = PaddingValues(end = 14.dp, bottom = 72.dp),
            scrollTopOffset = { chrome.clampedOffset },
            models = list,
        )
    }
    // The first load, when the screen is shown.
    OldScreenSideEffect(viewModel) { initDataListIfEmpty() }
}
