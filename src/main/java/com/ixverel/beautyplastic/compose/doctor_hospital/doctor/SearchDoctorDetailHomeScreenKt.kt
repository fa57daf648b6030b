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
import com.ixverel.beautyplastic.compose.component.item.ui.VideoItem
import com.ixverel.beautyplastic.compose.list.DataListLazyColumn
import com.ixverel.beautyplastic.compose.list.ScrollToTopButton
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel

@Composable
fun SearchDoctorDetailHomeScreen(
    viewModel: SearchDoctorViewModel = viewModel()
) {
    // One scroll state is shared by the list and the scroll-to-top button, so the button scrolls
    // the same list it watches.
    val scrollState: LazyListState = rememberLazyListState()
    val detailUiState by viewModel.uiState.collectAsState()

    Box(modifier = Modifier) {
        DataListLazyColumn(
            modifier = Modifier.fillMaxSize(),
            vm = viewModel,
            scrollState = scrollState,
            lazyGridStyle = viewModel.lazyGridStyle(),
            pullToRefreshEnabled = false,
            snapOffsetPx = viewModel.snapOffset().value.toInt(),
            showHeader = {
                if (detailUiState.doctorDetail.videoUrl.isNotEmpty()) {
                    // The video header is added only when the doctor detail has a non-empty video
                    // URL. Otherwise the list starts without a header.
                    SearchDoctorProfileVideo(viewModel = viewModel)
                }
            }
        )

        // This box is declared after the list, so the button draws on top of it, pinned to the
        // bottom-end corner.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            ScrollToTopButton(
                scrollState = scrollState,
                modifier = Modifier.padding(end = 14.dp, bottom = 20.dp),
            )
        }
    }

    // Loads the screen's data when it is entered
    OldScreenSideEffect(viewModel = viewModel) {
        fetchDoctorDetail()
        fetchProfile()
        fetchContents()
        refreshList()
    }
}

@Preview
@Composable
fun SearchDoctorDetailHomeScreenPreview() {
    SearchDoctorDetailHomeScreen()
}


@Composable
fun SearchDoctorProfileVideo(viewModel: SearchDoctorViewModel) {
    val uiState by viewModel.uiState.collectAsState()

    Box(
        modifier = Modifier.fillMaxWidth().background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // The player keeps a 16:9 ratio, for example 360dp wide by 202.5dp tall. It is centred on
        // a black strip that fills the width.
        VideoItem(
            modifier = Modifier.aspectRatio(16f / 9f),
            callbacks = object : VideoItemCallbacks {
                // The video is read from the latest collected UI state each time the player asks
                // for it.
                override fun video(): StreamingVideo = uiState.doctorDetail.video
                override fun onProgressChanged(): (Long) -> Unit = { progress ->
                    viewModel.updateVideoPosition(progress)
                }
                override fun onClick(): () -> Unit = {
                    viewModel.onVideoClick()
                }
                override fun onPlayingChanged(): (Boolean) -> Unit = { isPlaying ->
                    viewModel.setVideoPlaying(isPlaying)
                    if (viewModel.isFirstVideoPlay() && isPlaying) {
                        EventTracker.logDoctorVideoPlay()
                        viewModel.setFirstVideoPlay(false)
                    }
                }
            },
        )
    }
}
