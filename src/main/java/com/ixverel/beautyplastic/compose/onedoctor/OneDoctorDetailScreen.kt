/*
 * Shows a doctor's detail page: a top bar with back navigation and a share button, and below it a
 * 16:9 video player above a list that cannot be refreshed, all driven by one OneDoctorViewModel.
 * The screen collects the view model's uiState. The share button hands the current oneDoctor,
 * which may be null, to the caller, and the player reads the state's video. Player events go back
 * to the view model through a VideoItemCallbacks object. The previous and next handlers are null
 * whenever the view model reports no history or no related items.
 */
package com.ixverel.beautyplastic.compose.onedoctor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.block.StreamingVideo
import com.ixverel.beautyplastic.compose.component.block.VideoItemCallbacks
import com.ixverel.beautyplastic.compose.component.item.ui.StreamingVideoItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.viewmodel.onedoctor.OneDoctorViewModel
import icons.IconResources
import app.badge.NavigationBarComponent

// Doctor detail screen with a share action in the top bar.
@Composable
fun OneDoctorDetailScreen(
    viewModel: OneDoctorViewModel,
    onBackPressed: () -> Unit,
    onShowShareDialog: (OneDoctor?) -> Unit // 📌 공유 다이얼로그 트리거 콜백
) {
    // Because uiState is a delegated local, every read calls getValue, so the share click sends
    // the doctor held at click time, not at composition time.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            val title = stringResource(R.string.one_doctor_detail_title)

            val actions = listOf(
                NavigationBar.Button(
                    icon = IconResources.shareIcon,
                    testTag = "nav_share",
                    onClick = {
                        // 의사 정보 객체 전달
                        onShowShareDialog.invoke(uiState.oneDoctor)
                    },
                )
            )

            NavigationBarComponent(
                title = title,
                modifier = Modifier.statusBarsPadding(),
                onBack = onBackPressed,
                trailing = NavigationBar.Trailing.Actions(actions),
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
    ) { innerPadding ->
            OneDoctorDetailContent(
                viewModel = viewModel,
                contentPadding = innerPadding
            )
    }
}

/**
 * Applies the Scaffold's inner padding to the whole column, so both the video and the list start
 * below the top bar.
 */
@Composable
private fun OneDoctorDetailContent(
    viewModel: OneDoctorViewModel,
    contentPadding: PaddingValues
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
    ) {

        // 비디오 컨텐츠 영역
        OneDoctorDetailVideoScreen(viewModel = viewModel)

        // Read once per composition and passed on as the list's state; the list itself gets no
        // refresh control.
        val totalCount = viewModel.totalCount.value
        DataListView(
            viewModel = viewModel,
            refreshable = false,
            dataListState = totalCount,
        )
    }
}

/**
 * Draws nothing, not even the black frame, until the state holds a video with a non-empty URI, so
 * the list moves up to fill the space.
 */
@Composable fun OneDoctorDetailVideoScreen(
    viewModel: OneDoctorViewModel
) {
    // Only the video part of the state is kept; the share doctor is read separately by the top
    // bar.
    val uiState = viewModel.uiState.collectAsState().value.video
    if (uiState == null) {
        return
    }

    if (uiState.videoUri.isEmpty()) {
        return
    }

    // The next / previous handlers below follow the list, whose related videos arrive after the
    // video: reading the list's change counter composes them again on each change.
    viewModel.counter.value

    // The box spans the full width with a black background, and the centred player keeps 16:9. At
    // 360dp wide, for example, it is 202.5dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        StreamingVideoItemComponent(
            modifier = Modifier
                .aspectRatio(16f / 9f),
            callbacks = object : VideoItemCallbacks {
                override fun getStreamingVideo(): StreamingVideo {
                    // Returns the video captured by this composition; a new video
                    // recomposes and builds a new callbacks object.
                    return uiState.toPlayerItem()
                }

                override fun getUpdatePositionHandler(): (Long) -> Unit {
                    // Forwards each position the player reports, unchanged, to the view model.
                    return { position -> viewModel.updatePlaybackPosition(position) }
                }

                override fun getPlayingChangedHandler(): (Boolean) -> Unit {
                    // Every change in play state is stored, and each report of playing also calls
                    // requestRewardedAccess; a pause does not.
                    return { playing ->
                        viewModel.setPlaying(playing)
                        if (playing) {
                            viewModel.requestRewardedAccess()
                        }
                    }
                }

                override fun getResetHandler(): () -> Unit {
                    return {
                        // Runs resetPlayback whenever the player asks for a reset.
                        viewModel.resetPlayback()
                    }
                }

                override fun getPlayPreviousVideoHandler(): (() -> Unit)? {
                    // Checked each time the player asks for the handler. It returns a bound
                    // reference to addToHistory only while hasHistory() is true, and null
                    // otherwise.
                    return if (viewModel.hasHistory()) {
                        viewModel::addToHistory
                    } else {
                        null
                    }
                }

                override fun getPlayNextVideoHandler(): (() -> Unit)? {
                    // When hasRelated() is true, it returns a lambda that calls playDoctor();
                    // otherwise it returns null, so no next handler is offered.
                    return if (viewModel.hasRelated()) {
                        { viewModel.playDoctor() }
                    } else {
                        null
                    }
                }
            }
        )
    }
}
