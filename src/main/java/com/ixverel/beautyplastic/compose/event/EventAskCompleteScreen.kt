/*
 * Renders the screen shown after an event ask is completed: a top navigation bar with a back
 * action, a full-size data list as the body, and an optional bottom call-to-action button. The
 * button's text and navigation target come from the view model's recommendation flow, so the
 * bottom bar appears or disappears as that flow emits. A click logs the ask id and button text,
 * then navigates to the target. OldScreenSideEffect is given a block that subscribes to updates
 * and then refreshes.
 */
package com.ixverel.beautyplastic.compose.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.event.EventAskViewModel2

import app.resources3.ResourceIds2
import navigation.navigateToScheme
import app.badge.ButtonDefaultText
import app.badge.NavigationBarComponent

@Composable
fun EventAskCompleteScreen(viewModel: EventAskViewModel2, onBack: () -> Unit = {}) {
  // The flow holds a pair: the button text first, then the target passed to navigateToScheme. Reading
  // value through collectAsState recomposes the bottom bar when the pair changes.
  val (title, subtitle) = viewModel.recommendationButtonFlow.collectAsState().value
  // Remembered so the list's scroll position survives recompositions of this screen; it is handed
  // to DataListView below.
  val lazyListState = rememberLazyListState()

  Scaffold(topBar = {
    NavigationBarComponent(
      stringResource(ResourceIds2.eventAskCompleteTitle),
      modifier = Modifier.statusBarsPadding(),
      onBack = onBack,
    )
  }, bottomBar = {
    // The button is only shown when both its text and its target are present
    if (title.isNotEmpty() && subtitle.isNotEmpty()) {
      // The bar uses the same background as the Scaffold container, and navigationBarsPadding
      // keeps the button clear of the system navigation bar.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .background(SemanticColorToken.Container.Neutral.inverse)
          .navigationBarsPadding()
          .padding(vertical = 10.dp, horizontal = 18.dp),
      ) {
        // The click is recorded through EventTracker first, and only then does navigateToScheme
        // receive the view model and the target string.
        ButtonDefaultText(
          type = ButtonDefault.Type.FILL,
          size = ButtonDefault.Size.LARGE,
          color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
          text = title,
          onClick = {
            EventTracker.trackButtonClick(
              viewModel.askId,
              title,
            )
            navigateToScheme(viewModel, subtitle)
          },
        )
      }
    }
  }, containerColor = SemanticColorToken.Container.Neutral.inverse, content = { contentPadding ->
    Box(
      modifier = Modifier
        .padding(contentPadding)
        .fillMaxSize()
    ) {
      DataListView(
        modifier = Modifier.fillMaxSize(),
        viewModel = viewModel,
        lazyListState = lazyListState,
        dataListState = viewModel.dataListState.value,
      )
      // The update subscription is set up before refresh() is called, so results of that refresh
      // arrive after the subscription exists.
      OldScreenSideEffect(viewModel) {
        subscribeUpdate()
        refresh()
      }
    }
  })
}
