/*
 * Builds the doctor detail screen from SearchDoctorViewModel: a DataListView that cannot be
 * refreshed, with a scroll-to-top button drawn over its bottom-end corner. The list and the button
 * share one LazyListState, so the button follows the same scroll position the list uses. The list
 * header is a 16:9 streaming video player. Its callbacks read the player state from the view
 * model's uiState and report position, reset and playing changes back to the view model. Data is
 * loaded through refresh() when the screen is entered.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.ixverel.beautyplastic.compose.component.block.StreamingVideo
import com.ixverel.beautyplastic.compose.component.block.VideoItemCallbacks
import com.ixverel.beautyplastic.compose.component.item.ui.StreamingVideoItemComponent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.ScrollTopButton
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel

@Composable
fun SearchDoctorDetailHomeScreen(
    viewModel: SearchDoctorViewModel = viewModel()
) {
    // The state is remembered across recompositions, and it is passed to both DataListView and
    // ScrollTopButton so the button acts on the list it sits over.
    val scrollState: LazyListState = rememberLazyListState()
    val detailUiState by viewModel.uiState.collectAsState()

    Box(modifier = Modifier) {
        DataListView(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel,
            state = scrollState,
            scrollTopEnabled = false,
            refreshable = false,
            onHeader = {
                if (detailUiState.pageState.videoUri.isNotEmpty()) {
                    // The video header is added only when the doctor has a non-empty video URI.
                    // Otherwise the list starts without a header.
                    SearchDoctorProfileVideo(viewModel = viewModel)
                }
            }
        )

        // This Box comes after the list inside the same outer Box, so it is drawn on top, at the
        // bottom-end corner.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            ScrollTopButton(
                listState = scrollState,
                modifier = Modifier.padding(end = 14.dp, bottom = 20.dp),
            )
        }
    }

    // Loads the screen's data when it is entered
    OldScreenSideEffect(viewModel = viewModel) {
        refresh()
    }
}

@Preview
@Composable
fun SearchDoctorDetailHomeScreenPreview() {
    // This uses the default viewModel() argument, so the preview needs a SearchDoctorViewModel
    // that the default factory can build.
    SearchDoctorDetailHomeScreen()
}


@Composable
fun SearchDoctorProfileVideo(viewModel: SearchDoctorViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    // Only the first start of playback on this screen is logged.
    var isFirstVideoPlay by remember { mutableStateOf(true) }

    Box(
        modifier = Modifier.fillMaxWidth().background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        StreamingVideoItemComponent(
            modifier = Modifier.aspectRatio(16f / 9f),
            callbacks = object : VideoItemCallbacks {
                // The delegated uiState is read each time this is called, so the player gets the
                // latest state and not a value captured when the callbacks were built.
                override fun getStreamingVideo(): StreamingVideo = uiState.pageState.toPlayerState()
                override fun getUpdatePositionHandler(): (Long) -> Unit = { progress ->
                    viewModel.updatePlaybackPosition(progress)
                }
                override fun getResetHandler(): () -> Unit = {
                    viewModel.resetVideoState()
                }
                // Example: play, pause, then play logs one event, because the flag is cleared on
                // the first true; a false value never logs and never clears the flag.
                override fun getPlayingChangedHandler(): (Boolean) -> Unit = { isPlaying ->
                    viewModel.setPlaying(isPlaying)
                    if (isFirstVideoPlay && isPlaying) {
                        EventTracker.logDoctorVideoPlay()
                        isFirstVideoPlay = false
                    }
                }
            },
        )
    }
}
