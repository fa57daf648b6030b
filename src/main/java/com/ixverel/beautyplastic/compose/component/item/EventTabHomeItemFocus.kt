package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.ixverel.beautyplastic.model.content.home.EventTabGettable

/**
 * An event tab of the home carousel: the selected tab is drawn undimmed (as EventTab draws its
 * own), and requestFocus moves focus to it once it is composed.
 */
@Composable
fun EventTabHomeItem(
    tabModel: EventTabGettable,
    isSelected: Boolean,
    requestFocus: Boolean,
) {
    val focusRequester = remember { FocusRequester() }
    Box(modifier = Modifier.focusRequester(focusRequester).focusable()) {
        EventTabHomeItemComponent(tab = tabModel, showLogin = isSelected)
    }
    LaunchedEffect(requestFocus) {
        if (requestFocus) focusRequester.requestFocus()
    }
}
