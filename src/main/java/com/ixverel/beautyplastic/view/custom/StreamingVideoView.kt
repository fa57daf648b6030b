/*
 * Wraps a player view with its own thumbnail, centered play button and loading spinner, and hands
 * playback to a lazily created VideoPlayerController. Callers bind a video, call startPlayback to
 * initialize the controller with this view and its callbacks, then pause or release it. Clicking
 * the play button hides the overlays and plays the bound ContentVideo; the controller's loading
 * callback drives the spinner and controller auto-show.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.exoplayer2.ui.PlayerView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.video.ContentVideo
import com.ixverel.beautyplastic.R.id as ViewIds
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import com.ixverel.beautyplastic.R.id as ResourceIds
import app.ui.dpIntToPx
import app.core2.VideoPlayerController

/**
 * ExoPlayer2 PlayerView 기반 스트리밍 비디오 뷰
 */
class StreamingVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    var playedHandler: (() -> Unit)? = null
    /**
     * Each lazy member is created, or looked up by id in this view's hierarchy, on first access
     * and then cached.
     */
    private val playerDelegate by lazy { createPlayer(context) }
    private val thumbnailDelegate by lazy { createThumbnailImageView(context) }
    private val loadingProgressDelegate by lazy { createLoadingProgressBar(context) }
    private val playImageButtonDelegate by lazy { createPlayImageButton(context) }
    private val nextVideoButtonDelegate by lazy(::findNextVideoButton)
    private val previousVideoButtonDelegate by lazy(::findPreviousVideoButton)
    private val fullscreenButtonDelegate by lazy(::findFullscreenButton)

    init {
        // Children added later draw on top, so the spinner sits above the play button, which sits
        // above the thumbnail.
        addView(thumbnailDelegate)
        addView(playImageButtonDelegate)
        addView(loadingProgressDelegate)
    }

    private fun bindClickListeners() {
        // setOnClickListener replaces any listener already on the play/pause view with
        // onPlayerToggleClick.
        findViewById<ImageView>(ViewIds.exo_play_pause).setOnClickListener(::onPlayerToggleClick)

        playImageButtonDelegate.setOnClickListener(::onStartPlaybackClick)
    }

    private fun onPlayerToggleClick(view: View) {
        // A null result counts as not at the end, so playback is rewound only when the controller
        // reports the end.
        if (playerDelegate.isAtEnd() == true) {
            playerDelegate.seekToStart()
        }
        playerDelegate.updatePlayback()
    }

    private fun onStartPlaybackClick(button: View) {
        button.visibility = View.GONE
        thumbnailDelegate.visibility = View.GONE
        // With no bound video the play call is skipped, but the overlays still hide and
        // updatePlayback still runs.
        currentVideo?.play()
        playerDelegate.updatePlayback()
    }

    private fun createPlayImageButton(context: Context) = AppCompatImageButton(context).apply {
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext(), ColorRes.play_button_tint))
        setImageResource(DrawableRes.play_icon)
        setBackgroundResource(DrawableRes.play_button_background)
        setPadding(6.dpIntToPx(), 0, 0, 0) // 재생 버튼의 여백을 보정
        scaleType = ImageView.ScaleType.CENTER

        layoutParams = FrameLayout.LayoutParams(60.dpIntToPx(), 60.dpIntToPx()).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun createLoadingProgressBar(context: Context) = ProgressBar(context).apply {
        visibility = View.GONE
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun findFullscreenButton(): ImageButton = findViewById(ResourceIds.fullscreen_button)

    private fun findNextVideoButton(): ImageView = findViewById(ResourceIds.next_video_button)

    private fun findPreviousVideoButton(): ImageView = findViewById(ResourceIds.previous_video_button)

    private fun createPlayer(context: Context) = VideoPlayerController(context)

    private fun createThumbnailImageView(context: Context) = GlideImageView(context).apply {
        isClickable = true
        isFocusable = true
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun onLoadingStatusChanged(status: LoadingStatus) {
        // The controller is hidden only while the play button is still showing; any status other
        // than SHOW hides the spinner.
        if (playImageButtonDelegate.isVisible) {
            hideController()
        }
        // 재생 버튼이 보이는 동안에는 컨트롤러 자동 표시를 끔
        setControllerAutoShow(!playImageButtonDelegate.isVisible)
        loadingProgressDelegate.visibility = if (status == LoadingStatus.SHOW) View.VISIBLE else View.GONE
    }

    /**
     * Null until bindVideo runs; read by the play button click.
     */
    private var currentVideo: ContentVideo? = null

    fun bindVideo(data: ContentVideo) {
        currentVideo = data
        playerDelegate.setSource(data.data)
        // A non-empty thumbnail is loaded and returns early, leaving its visibility as
        // setupFirstPlayView set it; a missing or empty one hides the thumbnail view.
        data.thumbnail?.takeIf { it.isNotEmpty() }?.let {
            thumbnailDelegate.load(it)
            return
        }
        thumbnailDelegate.visibility = View.GONE
    }

    fun startPlayback(contentsPosition: Long = 0L) {
        // playedHandler is passed by its current value, so assigning it after this call does not
        // reach this controller; the seek lambda captures contentsPosition for the controller to
        // call.
        playerDelegate.initialize(
            context,
            this,
            VideoPlayerController.Callbacks(
                ::onLoadingStatusChanged,
                { seekPlayerTo(contentsPosition) },
                playedHandler
            )
        )
        // Bound after initialize; calling startPlayback again replaces both listeners.
        bindClickListeners()
    }

    fun pausePlayback() {
        // Only a playing controller is paused and has its position saved; the spinner is hidden
        // either way.
        if (playerDelegate.isPlaying()) {
            playerDelegate.pauseAndSavePosition()
        }
        loadingProgressDelegate.visibility = View.GONE
    }

    private fun seekPlayerTo(position: Long) {
        playerDelegate.seekTo(position)
    }

    fun releasePlayer() {
        playerDelegate.release()
    }

    fun hideNavigationButtons() {
        nextVideoButtonDelegate.visibility = View.GONE
        previousVideoButtonDelegate.visibility = View.GONE
        fullscreenButtonDelegate.visibility = View.GONE
    }

    fun setupFirstPlayView(isFirstPlay: Boolean) {
        // Sets the play button and thumbnail together, so the first-play overlay shows or hides as
        // a unit.
        val visibility = if (isFirstPlay) View.VISIBLE else View.GONE
        playImageButtonDelegate.visibility = visibility
        thumbnailDelegate.visibility = visibility
    }
}
