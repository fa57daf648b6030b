/*
 * Shows a streaming video item as an ExoPlayer inside a PlayerView, with a thumbnail and play
 * button drawn over it. The outer composable reads the item from the callbacks and routes play,
 * skip, previous, reset and position events back through them. The inner one keeps one player per
 * URI, starts it at the saved position and play flag, follows later isPlaying changes, and reports
 * the final state before releasing the player when it leaves composition. Each view update rebinds
 * the player and the button listeners.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.ui.toggleOrientation
import com.pritalix.com.core.ui.component.unit.NetworkImageUnitComponent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ixverel.beautyplastic.compose.component.block.StreamingVideo
import com.ixverel.beautyplastic.compose.component.block.VideoItemCallbacks
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.utils.OnLifecycleEvent
import com.ixverel.beautyplastic.R
import theme.appShapes

// region UI

@Composable
fun StreamingVideoItemComponent(
    modifier: Modifier = Modifier,
    callbacks: VideoItemCallbacks,
) {
    // Read on every recomposition, so the latest item state from the callbacks drives both the
    // player and the overlay.
    val streamingVideo = callbacks.getStreamingVideo()
    // Keyed on the thumbnail, so a new thumbnail value brings the overlay back; it starts hidden
    // when the thumbnail string is empty.
    val isThumbnailVisible =
        remember(streamingVideo.thumbnail) {
            // to control play button
            mutableStateOf(streamingVideo.thumbnail.isNotEmpty())
        }

    Box {
        // The player is the first child, so the overlay below is drawn on top of it while visible.
        ExoPlayerItemComponent(
            modifier = modifier,
            streamingVideo = streamingVideo,
            isPlaying = streamingVideo.isPlaying,
            onPlayingStatusChanged = { callbacks.getPlayingChangedHandler().invoke(it) },
            onSkipButtonClick = callbacks.getPlayNextVideoHandler(),
            onExtraButtonClick = callbacks.getPlayPreviousVideoHandler(),
            onPlaybackPositionChanged = callbacks.getUpdatePositionHandler()::invoke,
        )

        // if thumbnail
        AnimatedVisibility(
            visible = isThumbnailVisible.value,
            enter =
                fadeIn().let { enterTransition ->
                    enterTransition
                },
            exit = fadeOut(),
        ) {
            Box(contentAlignment = Alignment.Center) {
                NetworkImageUnitComponent(streamingVideo.thumbnail, modifier)
                Image(
                    painter = painterResource(R.drawable.ic_video_play),
                    contentDescription = "의사 소개 영상 재생 버튼",
                    modifier =
                    Modifier
                        .size(60.dp)
                        .background(Color(0x4C484760), MaterialTheme.appShapes.rounded)
                        .clip(MaterialTheme.appShapes.rounded)
                        .clickable {
                            // The overlay is hidden first, then playing is reported as true, and
                            // the reset handler runs after that.
                            isThumbnailVisible.value = false
                            callbacks.getPlayingChangedHandler().invoke(true)
                            callbacks.getResetHandler().invoke()
                        }.padding(start = 20.dp, top = 14.dp, end = 14.dp, bottom = 14.dp),
                )
            }
        }
    }

    // Stopping the lifecycle marks the item as not playing, so the LaunchedEffect below pauses the
    // player on the next composition.
    OnLifecycleEvent { _, event -> if (event == Lifecycle.Event.ON_STOP) callbacks.getPlayingChangedHandler().invoke(false) } // ON_STOP 시 재생 중 상태 해제
}

@Composable
private fun ExoPlayerItemComponent(
    modifier: Modifier = Modifier,
    streamingVideo: StreamingVideo,
    isPlaying: Boolean,
    onPlayingStatusChanged: (Boolean) -> Unit = {},
    onSkipButtonClick : (() -> Unit)? = null,
    onExtraButtonClick: (() -> Unit)? = null,
    onPlaybackPositionChanged: (Long) -> Unit = {},
) {
    val context = LocalContext.current
    // region ExoPlayer

    val thumbnailVisible = remember { mutableStateOf(false) }

    // A new listener is built on every recomposition, but the player and the dispose effect both
    // capture the one from the composition that built that player, so the same instance is added
    // and later removed.
    val playerEventListener = PlayerEventListener(onPlayingStatusChanged)

    // Create an ExoPlayer
    val player =
        remember(streamingVideo.uri) {
            // A new player is built only when the URI changes; the old one is released by the
            // DisposableEffect below.
            ExoPlayer.Builder(context)
                .build()
                .apply {
                    // The source type depends on the URI, and buildMediaSource throws for any type
                    // other than HLS or progressive, which would fail this composition.
                    val mediaSource =
                        DefaultDataSourceFactory(
                            context,
                            Util.getUserAgent(context, "com.ixverel.beautyplastic"),
                        ).buildMediaSource(streamingVideo.uri)

                    setMediaSource(mediaSource)
                    // Prepare the player.
                    prepare()
                    addListener(playerEventListener)
                    // The new player resumes from the item's saved state: it autoplays only if the
                    // item was playing and seeks to the stored position in milliseconds.
                    playWhenReady = streamingVideo.isPlaying
                    seekTo(streamingVideo.playbackPositionMs)
                }
        }

    LaunchedEffect(key1 = isPlaying) {
        // The caller passes streamingVideo.isPlaying as isPlaying, so both flags agree; for
        // example, if isPlaying turns false while the player is playing, the player pauses, and if
        // the states already match, nothing is done.
        if (player.isPlaying == isPlaying) return@LaunchedEffect // 서로 다를 때만 실행

        if (streamingVideo.isPlaying) {
            player.play()
        } else {
            player.pause()
        }
    }

    // endregion

    // region Effect
    // in compose hierarchy, when same gonna be composed again, make safe to same initialization
    // in here, same initialization is each dispose
    val currentPlayer = rememberUpdatedState(player)
    DisposableEffect(player) {
        // Keyed on the player, this runs when the item leaves composition or the player is
        // replaced. A replaced player is only released; the player in use when the item leaves
        // reports the final status and position, then is released.
        val playerEffect = PlayerDisposableEffect(
            onPlayingStatusChanged,
            streamingVideo,
            player,
            onPlaybackPositionChanged,
            playerEventListener,
            thumbnailVisible,
        )
        onDispose {
            // currentPlayer holds the player from the latest composition, so an identity match
            // means this player is still the current one; after a URI change it already points to
            // the new player.
            if (currentPlayer.value === player) {
                playerEffect.dispose()
            } else {
                player.removeListener(playerEventListener)
                player.release()
            }
        }
    }
    // endregion

    // region UI
    AndroidView(factory = { context ->
        createPlayerView(context)
    }, modifier = modifier, update = {
        bindPlayerView(
            player,
            onSkipButtonClick,
            onExtraButtonClick,
            thumbnailVisible,
            it,
        )
    })

    // endregion
}

/**
 * RESIZE_MODE_FILL stretches the video to the view bounds and ignores its aspect ratio.
 */
private fun createPlayerView(context: Context): PlayerView {
    val playerView = PlayerView(context)
    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
    return playerView
}

/**
 * Runs on every AndroidView update, so it reassigns the player and replaces the click listeners
 * each time; requireViewById throws if the PlayerView layout lacks any of the three ids.
 */
private fun bindPlayerView(
    player: ExoPlayer,
    onSkipButtonClick: (() -> Unit)?,
    onExtraButtonClick: (() -> Unit)?,
    thumbnailVisible: MutableState<Boolean>,
    playerView: PlayerView,
) {
    playerView.player = player
    val actionButton = playerView.requireViewById<View>(R.id.video_action_button)
    val skipButton = playerView.requireViewById<View>(R.id.video_skip_button)
    val extraButton = playerView.requireViewById<View>(R.id.video_extra_button)

    // This sets the inner thumbnailVisible state read by PlayerDisposableEffect, not the overlay
    // state in StreamingVideoItemComponent, and it also toggles the screen orientation.
    actionButton.setOnClickListener { view ->
        thumbnailVisible.value = true
        view.context.toggleOrientation()
    }

    // skip and extra buttons are shown only when a handler is given
    if (onSkipButtonClick != null) {
        skipButton.isVisible = true
        skipButton.setOnClickListener { onSkipButtonClick() }
    } else {
        // Visibility is set in both branches because the view is reused, so a handler dropped on a
        // later update hides its button again.
        skipButton.isVisible = false
    }

    if (onExtraButtonClick != null) {
        extraButton.isVisible = true
        extraButton.setOnClickListener { onExtraButtonClick() }
    } else {
        extraButton.isVisible = false
    }
}

/**
 * The content type is inferred from the URI, for example a path ending in .m3u8 gives HLS and a
 * plain .mp4 gives OTHER, which is played progressively.
 */
private fun DataSource.Factory.buildMediaSource(uri: Uri): MediaSource {
    val mediaSourceFactory =
        when (val type = Util.inferContentType(uri)) {
            C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(this)
            C.CONTENT_TYPE_OTHER -> ProgressiveMediaSource.Factory(this)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    return mediaSourceFactory.createMediaSource(MediaItem.fromUri(uri))
}

@Composable
fun VideoItemPreview() {
    // Only getStreamingVideo is overridden here, so every other handler comes from the interface
    // itself.
    StreamingVideoItemComponent(callbacks = object : VideoItemCallbacks {
        override fun getStreamingVideo(): StreamingVideo = StreamingVideo(
            uri = "".toUri(),
            thumbnail = "",
        )
    })
}
// endregion
