/*
 * Plays one YouTube video inside a WebView, on a screen that also shows the video's title and
 * description. The video model is read lazily from the launching intent, and onCreate closes the
 * screen when the model or its id is missing. initViews wires up the WebView and the text views,
 * and initData builds an embed page around the URL-encoded id and loads it. When playback first
 * starts, the page calls back through the JavaScript bridge named Android, which logs one play
 * event. A chrome client moves the player into the container in landscape while it is fullscreen.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.ui.binding.WebPageBinding
import java.net.URLEncoder
import resources.ResourceIds

class YoutubeVideoActivity : BaseBindingActivity<WebPageBinding, ActionViewModel>() {
    /**
     * Native guard so the play event is logged once per activity instance, even if a reloaded page
     * resets its own done flag.
     */
    private var playLogged = false

    /**
     * Resolved on first access, in onCreate; stays null when the intent has no model under the
     * extra key.
     */
    private val videoModel: YoutubeVideoModel? by lazy { readVideoModelFromIntent() }

    companion object {
        /**
         * Uses the typed getParcelableExtra on Android 13 and later and the deprecated untyped one
         * below that; both yield null when the extra is absent or the intent is null.
         */
        private fun YoutubeVideoActivity.readVideoModelFromIntent(): YoutubeVideoModel? =
            intent?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra(YoutubeVideoExtras.EXTRA_KEY, YoutubeVideoModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra(YoutubeVideoExtras.EXTRA_KEY)
                }
            }

        /**
         * The id is spliced into both the iframe src and a JavaScript string literal. The ratio
         * div has zero height and a padding-top of 56.25%, which CSS measures against width. A
         * 360px-wide body therefore gets a 202.5px-tall box, a 16:9 frame that the absolutely
         * placed iframe fills. When the player reports PLAYING, the script calls the bridge once,
         * guarded by its done flag.
         */
        private fun YoutubeVideoActivity.buildEmbedHtml(videoId: String): String =
            """
            <!DOCTYPE html>
            <html>
                <head>
                    <style>
                        body {
                            position: absolute;
                            top: 0;
                            left: 0;
                            width: 100%;
                            height: 100%;
                            padding: 0;
                            margin: 0;
                        }
                        .video{
                        }
                        .video-ratio{
                          height: 0;
                          padding-top: 56.25%;
                          position: relative;
                        }
                        iframe{
                          background: black;
                          position: absolute;
                          top:0;
                          left: 0;
                          width: 100%;
                          height: 100%;
                          padding:0;
                          margin:0;
                        }
                    </style>
                </head>
                <body>
                    <!-- 1. The <iframe> (and video player) will replace this <div> tag. -->
                     <div class="video">
                        <div class="video-ratio">
                            <iframe src="https://www.youtube.com/embed/$videoId" title="YouTube video player" frameborder="0" allow="accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture" allowfullscreen></iframe>
                        </div>
                     </div>
                    <script>
                    // 2. This code loads the IFrame Player API code asynchronously.
                    var tag = document.createElement('script');

                    tag.src = "https://www.youtube.com/iframe_api";
                    var firstScriptTag = document.getElementsByTagName('script')[0];
                    firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);

                    // 3. This function creates an <iframe> (and YouTube player)
                    //    after the API code downloads.
                    var player;
                    function onYouTubeIframeAPIReady() {
                        player = new YT.Player('player', {
                        height: '1080',
                        width: '1920',
                        videoId: '$videoId',
                        events: {
                            'onReady': onPlayerReady,
                            'onStateChange': onPlayerStateChange
                        }
                        });
                    }

                    // 4. The API will call this function when the video player is ready.
                    function onPlayerReady(event) {
                        event.target.playVideo();
                    }

                    // 5. The API calls this function when the player's state changes.
                    //    The function indicates that when playing a video (state=1),
                    //    the player should play for six seconds and then stop.
                    var done = false;
                    function onPlayerStateChange(event) {
                        if (event.data == YT.PlayerState.PLAYING && !done) {
                            // setTimeout(stopVideo, 6000);
                            Android.sendHospitalYoutubePlay();
                            done = true;
                        }
                    }
                    function stopVideo() {
                        player.stopVideo();
                    }
                    </script>
                </body>
            </html>
        """.trimIndent()
    }

    // Called by the embedded page when the video first plays
    @JavascriptInterface
    fun sendHospitalYoutubePlay() {
        // Runs on the WebView's JavaScript bridge thread rather than the main thread; only the
        // first call per instance reaches the tracker.
        if (!playLogged) {
            EventTracker.tracker.trackYoutubePlay()
        }
        playLogged = true
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): WebPageBinding {
        return WebPageBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copied into a local because a lazy delegated property cannot be smart-cast, and the null
        // check below must narrow it before videoId is read.
        val videoModel = videoModel
        // Closes the screen when there is nothing to play, for example when the extra holds an
        // empty id string.
        if (videoModel == null || videoModel.videoId.isNullOrEmpty()) finish()
    }

    override fun initViews() {
        super.initViews()

        binding?.run {
            subtitleText.text = videoModel?.title
            titleText.text = videoModel?.description
            webView.run {
                webViewClient = WebViewClient()
                // Receives this WebView and the layout's container; the lambda applies each
                // requested orientation to the activity.
                webChromeClient = FullscreenChromeClient(
                    this,
                    binding?.container,
                ) { orientation ->
                    requestedOrientation = orientation
                }

                // The page is served from an https base, so any http subresource it requests is
                // blocked.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                // JavaScript is needed both for the IFrame API loader script and for the bridge
                // call that reports playback.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Exposes sendHospitalYoutubePlay to the page as Android.sendHospitalYoutubePlay;
                // the object is only visible to pages loaded after this call.
                addJavascriptInterface(this@YoutubeVideoActivity, "Android")
            }
        }
    }

    override fun initData() {
        super.initData()

        val videoId = videoModel?.videoId
        // Stays null when there is no id, and then nothing is loaded below. An id such as a b'c
        // becomes a+b%27c.
        val html = videoId?.run {
            // The id is placed inside HTML and JavaScript, so it is encoded first.
            buildEmbedHtml(URLEncoder.encode(videoId, "UTF-8"))
        }

        binding?.webView?.run {
            html?.let {
                // The https base URL gives the generated page that origin instead of an opaque
                // one, and the embedded iframe and the mixed-content rule work from that origin;
                // the final null leaves no history URL.
                loadDataWithBaseURL("https://app.example", it, "text/html", "utf-8", null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val appContext = Global.getAppContext()
        // Logs a page view on every resume, so returning from another screen counts again.
        EventTracker.tracker.trackPageView(
            context = this,
            pageName = appContext.getString(ResourceIds.youtubeVideoPageName)
        )
    }

    /**
     * Shows the player's fullscreen view in place of the WebView. The WebView is hidden rather
     * than removed, so leaving fullscreen only has to make it visible again and drop the added
     * view.
     */
    private class FullscreenChromeClient(
        private var content: WebView?,
        private var parent: ViewGroup?,
        private val changeOrientation: (Int) -> Unit,
    ) : WebChromeClient() {
        /**
         * Kept so onHideCustomView can remove exactly the view that onShowCustomView added.
         */
        private var customView: View? = null
        private val fullscreenParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        override fun onHideCustomView() {
            super.onHideCustomView()
            content?.visibility = View.VISIBLE
            parent?.removeView(customView)
            customView = null
            // Unspecified returns orientation control to the system after the forced landscape.
            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }

        override fun onShowCustomView(
            view: View?,
            callback: CustomViewCallback?,
        ) {
            super.onShowCustomView(view, callback)
            customView = view
            view?.layoutParams = fullscreenParams
            // Added with match-parent params so it fills the container while the WebView is gone.
            parent?.addView(view)
            content?.visibility = View.GONE
            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
    }
}
