/*
 * Builds a full-screen list of on-site payments under a top bar whose back button closes the
 * hosting activity. The scaffold's content padding is applied to a surface painted in the theme's
 * common container colour, and the list inside it is driven by the view model and its refresh
 * state. The file-level opt-in allows experimental Material3 API in this file.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ixverel.beautyplastic.compose.onsite_payment

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.OnsitePaymentListViewModel

@Composable
fun OnsitePaymentListScreen(viewModel: OnsitePaymentListViewModel) {
    // The context is read during composition so the back handler can cast it to Activity. The
    // screen therefore has to be hosted in an Activity context.
    val context = LocalContext.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationBarItemComponent(
                title = stringResource(R.string.title_onsite_payment),
                onBackButtonClick = { (context as Activity).finish() },
                isVisibleBackButton = true
            )
        }
    ) { contentPadding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .background(MaterialTheme.babiColorScheme.containerCommon1),
        ) {
            // The refresh state comes from the view model here, not from a caller argument as in
            // the real-time talk list.
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                refreshState = viewModel.composeRefreshState
            )
        }
    }
}
