package com.ixverel.beautyplastic.compose.event

import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.NavigationBarComponent
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.BottomButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * The event detail page: the navigation bar, the view model's section list, and, while the event
 * is live, the bottom buttons. onPaymentOptionClick opens the payment options, onReservationClick
 * the reservation options, and onBack closes the page.
 */
@Composable
fun EventDetailScreen(
    viewModel: EventDetailViewModel,
    onPaymentOptionClick: () -> Unit,
    onReservationClick: () -> Unit,
    onBack: () -> Unit,
) {
    val uiState by viewModel.state.collectAsState()
    val buttonInfo = uiState.bottomButtonInfo
    // What the view model asks for (the option sheet, the ask screen, a link) is carried out here.
    OldScreenSideEffect(viewModel)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SemanticColorToken.Container.Neutral.inverse)
    ) {
        NavigationBarComponent(
            title = uiState.content.eventValue?.name.orEmpty(),
            modifier = Modifier.statusBarsPadding(),
            onBack = onBack,
        )
        DataListView(
            modifier = Modifier.weight(1f),
            viewModel = viewModel,
            dataListState = viewModel.itemCount.value,
        )
        // An event that is no longer live offers neither reservation nor purchase.
        if (buttonInfo.isLive) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                BottomButtonUnitComponent(
                    onClick = onReservationClick,
                    modifier = Modifier.weight(1f).height(52.dp),
                    text = stringResource(R.string.event_reservation),
                    outlined = buttonInfo.payment != null,
                )
                if (buttonInfo.payment != null) {
                    BottomButtonUnitComponent(
                        onClick = onPaymentOptionClick,
                        modifier = Modifier.weight(1f).height(52.dp),
                        text = stringResource(R.string.buy),
                    )
                }
            }
        }
    }
}
