/*
 * Wraps one ExoPlayer for a PlayerView: init creates it once with the given listener, contents
 * prepares a media source for a URL, and the play, pause, stop and seek methods drive it through
 * playWhenReady. Call init before contents, because contents records the URL even when no player
 * exists and then skips that same URL. contentsPosition keeps a position that pause saves and that
 * stop, release and initPosition reset to 0.
 */
package com.ixverel.beautyplastic.manager

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ixverel.beautyplastic.view.custom.LoadingStatus

class PlayerManager(context: Context) {

    class PlayerEventListener(
        private val loading: (status: LoadingStatus) -> Unit,
        private val playableHandler: (() -> Unit)? = null,
        private val playedHandler: (() -> Unit)? = null
    ) : Player.EventListener {

        /**
         * Set on the first READY state so playableHandler fires once per listener instance, while
         * playedHandler can fire on every READY report that has playWhenReady set.
         */
        private var isSeekableState = false

        override fun onPlayerError(error: ExoPlaybackException) {
            loading(LoadingStatus.DISMISS)

            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {

                }
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // The loading indicator shows only while buffering; idle, ready and ended all dismiss
            // it.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    loading(LoadingStatus.SHOW)
                }
                else -> {
                    loading(LoadingStatus.DISMISS)
                }
            }

            if (playbackState == Player.STATE_READY && !isSeekableState) {
                playableHandler?.invoke()
                isSeekableState = true
            }

            if (playbackState == Player.STATE_READY && playWhenReady) {
                playedHandler?.invoke()
            }
        }
    }

    private val dataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.ixverel.beautyplastic"))
    }

    private var player: SimpleExoPlayer? = null


    private var currentVideoPath: String = ""
    var contentsPosition: Long = 0

    fun contents(url: String?): PlayerManager? {
        if (url.isNullOrEmpty()) return null
        // A URL equal to the one last prepared returns at once without re-preparing, so the
        // current playback position is kept.
        if (url == currentVideoPath) return this

        // Both reset flags are true, so the new source starts from its default position; an
        // unsupported type throws before currentVideoPath changes.
        Uri.parse(url).also { uri ->
            buildMediaSource(uri).also { mediaSource ->
                player?.prepare(mediaSource, true, true)
            }
        }

        currentVideoPath = url

        return this
    }

    fun init(context: Context, playerView: PlayerView, listener: Player.EventListener) {
        // A second call does nothing, even with another view or listener; release sets player back
        // to null so init can build a new one.
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(context).apply {
                addListener(listener)
            }
            playerView.player = player
        }
    }

    fun pause() {
        contentsPosition = player?.contentPosition ?: 0
        player?.playWhenReady = false
    }

    fun release() {
        contentsPosition = 0
        player?.playWhenReady = false
        player?.release()
        player = null
    }

    fun play(initPlay: Boolean = true, playAfterStop: Boolean = false) {
        if (playAfterStop) {
            stop()
        }

        player?.playWhenReady = initPlay
    }

    fun stop() {
        // Only clears the saved position and pauses; the player itself is not seeked.
        contentsPosition = 0
        player?.playWhenReady = false
    }

    fun initPosition() {
        contentsPosition = 0
        player?.seekTo(0)
    }

    fun seekTo(contentsPosition: Long) {
        // Zero is ignored, so seekTo(0) changes nothing; initPosition is the way back to the
        // start.
        if (contentsPosition != 0L) {
            player?.seekTo(contentsPosition)
            this.contentsPosition = contentsPosition
        }
    }

    /**
     * Null when no player exists; otherwise true once the position has reached the duration.
     */
    fun isEnded() = player?.let { it.contentDuration <= it.contentPosition }

    fun isPlaying(): Boolean {
        player?.let {
            if (it.playbackState == Player.STATE_READY && it.playWhenReady) {
                return true
            }
        }

        return false
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // The type is inferred from the URI's extension: a path ending in .m3u8 is HLS, .mp4 is
        // TYPE_OTHER, and .mpd reaches the else branch and throws.
        @C.ContentType val type = Util.inferContentType(uri)
        return when (type) {
            C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }
}
