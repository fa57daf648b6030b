/*
 * Lays out the talk-writing screen as one full-size, vertically scrolling column of sections, each
 * given the same state and action. At most one header section comes first, then the content, a
 * weighted spacer and the bottom buttons. The header is WriteTalkScreenCategory when subcategories
 * exist, otherwise WriteTalkDoctorQna when the mode equals the Q&A preset name, otherwise nothing.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.helper.PresetHelper
import com.ixverel.beautyplastic.viewmodel.talk.WriteTalkScreenState

@Composable
internal fun WriteTalkScreenBody(
    scrollState: ScrollState,
    state: WriteTalkScreenState,
    action: WriteTalkScreenAction
) {
    // The background comes before verticalScroll, so it fills the fixed viewport rather than
    // scrolling with the content; the caller owns scrollState.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.babiColorScheme.containerCommon1)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Subcategories win: with a non-empty list the mode is never checked, so
        // WriteTalkDoctorQna shows only when subcategories are empty.
        if(state.subcategories.isNotEmpty()) {
            WriteTalkScreenCategory(state = state, action = action)
        }
        else if(state.mode == PresetHelper.QnaWritePreset.qnaPrestModeName){
            WriteTalkDoctorQna(state = state, action = action)
        }
        // Shown on every branch, after whichever header applies.
        WriteTalkScreenContent(state = state, action = action)

        Spacer(modifier = Modifier.weight(1f))

        WriteTalkScreenBottomButtons(state = state, action = action)
    }
}
