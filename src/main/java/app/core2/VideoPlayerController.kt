/*
 * Owns one ExoPlayer and loads progressive or HLS video into it by URL, then lets the caller play,
 * pause, seek and check for the end. initialize must run first: it builds the player and binds it
 * to a PlayerView and a listener, and until then the other calls do not affect playback. setSource
 * skips work when the URL is unchanged. release clears both the player and the remembered URL, so
 * the controller can be initialized again. Callbacks is the listener side: it maps player states
 * to a loading indicator and to callbacks fired on readiness.
 */
package app.core2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.google.android.exoplayer2.util.Util as MediaUtils

class VideoPlayerController(context: Context) {

    private var player: SimpleExoPlayer? = null
    /**
     * Created when the first media source is built; the user agent comes from the given context
     * and a fixed id string.
     */
    private val dataSourceFactory by lazy {
        DefaultDataSourceFactory(
            context,
            MediaUtils.getUserAgent(context, "com.ixverel.beautyplastic")
        )
    }

    /**
     * Saved position in ms; seekToStart, stop and release set it back to 0.
     */
    private var position: Long = 0
    private var currentUrl: String = ""

    private fun createMediaSource2(uri: Uri): MediaSource {
        // Type 3 from inferContentType is built as a progressive source and type 2 as HLS; any
        // other value throws, and setSource does not catch the exception.
        return when (val type = MediaUtils.inferContentType(uri)) {
            3 -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            2 -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    fun setSource(url: String?): VideoPlayerController? {
        if (url.isNullOrEmpty()) return null

        if (url != currentUrl) {
            val uri = Uri.parse(url)
            val mediaSource = createMediaSource2(uri)

            player?.apply {
                // Both reset flags are true, so the new source starts with the player's position
                // and state reset.
                prepare(mediaSource, true, true)
            }

            // currentUrl is set only when a player exists, so a URL given before initialize is
            // prepared on the next call instead of being skipped.
            if (player != null) currentUrl = url
        }

        return this
    }

    fun initialize(context: Context, playerView: PlayerView, listener: Player.Listener) {
        if (player == null) {
            player = SimpleExoPlayer.Builder(context).build().apply {
                this.addListener(listener)
                playerView.player = this
            }
        }
    }

    fun seekToStart() {
        position = 0
        player?.seekTo(position)
    }

    /**
     * Null when there is no player; otherwise true once the content position reaches the duration.
     */
    fun isAtEnd(): Boolean? = player?.let { it.duration <= it.contentPosition }

    fun isPlaying() = player?.playbackState == Player.STATE_READY && player?.playWhenReady == true

    fun pauseAndSavePosition() {
        // Saves the content position, or 0 when there is no player, before pausing.
        position = player?.contentPosition ?: 0
        player?.playWhenReady = false
    }

    fun updatePlayback(playWhenReady: Boolean = true, resetPosition: Boolean = false) {
        // With resetPosition, stop clears the saved position and pauses first; the play flag is
        // then applied, so (true, true) resumes without seeking.
        if (resetPosition) stop()
        player?.playWhenReady = playWhenReady
    }

    fun release() {
        position = 0
        player?.playWhenReady = false
        player?.release()
        // Setting the player to null lets initialize build a new one; clearing currentUrl makes
        // the same URL load again afterwards.
        player = null
        currentUrl = ""
    }

    fun seekTo(position: Long) {
        // A target of 0 is ignored; seekToStart is the call that returns to the start.
        if (position != 0L) {
            player?.seekTo(position)
            this.position = position
        }
    }

    fun stop() {
        position = 0
        player?.playWhenReady = false
    }

    class Callbacks(
        private val loading: (LoadingStatus) -> Unit,
        private val onFirstReady: (() -> Unit)?,
        private val onEnded: (() -> Unit)?
    ) : Player.Listener {
        /**
         * Kept per listener instance, so onFirstReady fires once for each Callbacks object.
         */
        private var readyNotified = false

        @SuppressLint("SwitchIntDef")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // Only BUFFERING shows the loader; IDLE, READY and ENDED all dismiss it.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    loading.invoke(LoadingStatus.SHOW)
                }
                else -> {
                    loading.invoke(LoadingStatus.DISMISS)
                }
            }

            // Notify when STATE_READY first reached
            if (playbackState == Player.STATE_READY && !readyNotified) {
                onFirstReady?.invoke()
                readyNotified = true
            }

            // Notify when playback actually begins
            if (playbackState == Player.STATE_READY && playWhenReady) {
                // onEnded runs on every READY state change with playWhenReady true, so it can fire
                // many times; STATE_ENDED itself only dismisses the loader.
                onEnded?.invoke()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // An error hides the loader, and the listener does nothing else with it.
            loading.invoke(LoadingStatus.DISMISS)

            // The error type is read but not acted on
            val errorType = error.errorCode
        }
    }
}
