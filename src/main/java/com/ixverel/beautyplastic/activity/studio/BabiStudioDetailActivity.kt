/*
 * Shows the video passed in the launching intent's "video" extra in an embedded YouTube player,
 * with its title above and a list of models below. onCreate closes the screen when no video
 * arrived. Otherwise it sets up the list, subscribes to the view model's loading state and pending
 * items, and starts loading behind a progress dialog. Each true loading-state emission refreshes
 * the title, re-initialises the player and pushes the view model's items into the adapter. The
 * finishAllowed flag becomes true only once the player reports success or failure, and it gates
 * both the close tap and back press.
 */
package com.ixverel.beautyplastic.activity.studio

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.ixverel.beautyplastic.helper.ModelBinder
import com.ixverel.beautyplastic.helper.ProgressDialogManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.studio.VideoDetailViewModel
import subscriptions.CompositeDisposable
import app.ui.filterNonNullAndMap
import com.ixverel.beautyplastic.R

class BabiStudioDetailActivity : YouTubeBaseActivity() {
    private val containerView: View by lazy { findViewById(R.id.container) }
    private val titleView: TextView by lazy { findViewById(R.id.title_text) }
    private val playerView: YouTubePlayerView by lazy { findViewById(R.id.youtube_view) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    /**
     * Null when the intent carries no parcelable "video" extra, so every later use goes through
     * safe calls.
     */
    private val viewModel: VideoDetailViewModel? by lazy { intent?.getParcelableExtra<Video>("video")?.let { VideoDetailViewModel(it) } }
    /**
     * Seeded with the view model's items, or an empty list when there is no view model; later
     * refreshes arrive through notifyDataList.
     */
    private val adapter: ModelRecyclerAdapter by lazy { ModelRecyclerAdapter(viewModel?.items ?: ArrayList()) }
    private val disposables = CompositeDisposable()
    /**
     * Set by the player's fullscreen listener, so it is true while the player is in fullscreen.
     */
    private var playerReady = false
    /**
     * Stays false until player initialisation ends either way, so close taps and back presses are
     * ignored until then.
     */
    private var finishAllowed = false
    private var player: YouTubePlayer? = null
    private var playerListener: YouTubePlayer.OnInitializedListener? = null

    private fun onStudioChanged(it: Boolean) {
        // Prefers the selected video over the original one in both slots, giving for example
        // "[concept] title"; a missing field prints as "null".
        titleView.text = String.format("[%s] %s", (viewModel?.selectedVideo ?: viewModel?.video)?.concept, (viewModel?.selectedVideo ?: viewModel?.video)?.title)
        initPlayer()
        adapter.notifyDataList(viewModel?.items)
    }

    private fun onCloseClick(it: View) {
        if (!finishAllowed) return
        finish()
    }

    private fun onModelsLoaded(it: List<Model>) {
        // Models are bound with this activity and the view model before being passed to the
        // onItems hook, which does nothing here.
        ModelBinder.bindAll(it, this, viewModel)
        onItems(it)
    }

    fun onItems(it: List<Model>) {}

    fun bindObservers() {
        containerView.setOnClickListener(::onCloseClick)
        disposables.add(viewModel
                        ?.loadingState
                        ?.asObservable()
                        ?.filter { it }
                        ?.subscribe { onStudioChanged(it) })
        disposables.add(viewModel
                        ?.pendingItems
                        ?.asObservable()
                        ?.filterNonNullAndMap()
                        ?.subscribe { onModelsLoaded(it) })
    }

    fun loadVideo() {
        // The first callback shows the progress dialog and the last dismisses it; the two middle
        // callbacks are passed as null.
        viewModel?.onLoadCallbacks({ ProgressDialogManager.showDialog(this) }, null, null, { ProgressDialogManager.dismissDialog() })
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initPlayer() {
        playerListener = object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
                player = youTubePlayer
                youTubePlayer.loadVideo(viewModel?.getYoutubeId())
                youTubePlayer.setOnFullscreenListener { playerReady = it }
                finishAllowed = true
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider, error: YouTubeInitializationResult) {
                finishAllowed = true
            }
        }

        // Any exception from initialize is swallowed, and finishAllowed is then set only if the
        // listener is still called.
        try {
            playerView.initialize("YOUR_YOUTUBE_API_KEY", playerListener)
        } catch (ignored: Exception) { }
    }

    override fun onBackPressed() {
        if (!finishAllowed) return
        // While the player is in fullscreen, back leaves fullscreen instead of closing the screen
        if (!playerReady) super.onBackPressed()
        else player?.setFullscreen(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_studio_detail)
        if (viewModel?.video == null) {
            finish()
            return
        }
        setupRecyclerView()
        bindObservers()
        loadVideo()
    }

    override fun onDestroy() {
        // Subscriptions are cleared before the adapter is disposed.
        disposables.clear()
        adapter.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackScreen(this, getString(R.string.screen_bikini))
    }
}
