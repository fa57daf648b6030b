/*
 * Shows a web page in a WebView. The URL comes from the "extra_web_view_url" extra and is used
 * only when its scheme is http or https. JavaScript may open new windows; each one gets a child
 * WebView whose client sends tel: and mailto: links to dial and send intents and opens any other
 * URL in a new instance of this activity. File inputs go through the nested FileChooser:
 * onShowFileChooser stores the page's callback and starts a content picker, and onActivityResult
 * answers that callback with the picked URI or null.
 */
package com.ixverel.beautyplastic.activity.etc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixverel.beautyplastic.databinding.ActivityChannelTalkWebViewBinding
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

class ChannelTalkWebViewActivity : BaseBindingActivity<ActivityChannelTalkWebViewBinding, MemoViewModel>() {
    private val fileChooser = FileChooser()
    /**
     * Null when the extra is missing or its scheme is not http or https.
     */
    private val webUrl by lazy { readUrlExtra() }

    private fun readUrlExtra(): String? = intent?.getStringExtra("extra_web_view_url")?.takeIf { isWebUrl(it) }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase()
        return scheme == "http" || scheme == "https"
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityChannelTalkWebViewBinding = ActivityChannelTalkWebViewBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // URL이 없으면 종료
        if (webUrl.isNullOrEmpty()) {
            // finish only asks for the screen to close. The loadUrl in initViews is guarded by the
            // same null check on webUrl.
            finish()
        }
    }

    /**
     * The new intent is not read, and webUrl is already cached by lazy, so a new extra does not
     * change the page shown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }
    override fun initViews() {
        // 로드할 URL 설정
        webUrl?.let {
            binding?.webView?.loadUrl(it)
        }

        binding?.webView?.let {
            it.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                allowFileAccess = false
                // Together with javaScriptCanOpenWindowsAutomatically, this lets window.open calls
                // from the page reach onCreateWindow below.
                setSupportMultipleWindows(true) // 새창 허용
                javaScriptCanOpenWindowsAutomatically = true // js로 새창 띄우기 허용
            }

            it.webChromeClient = object : WebChromeClient() {
                // The child WebView is added to the caller and handed back through the transport
                // message. Returning true tells WebView that a window was created.
                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    // Create a new WebView and set it as the new window content
                    val newWebView = WebView(this@ChannelTalkWebViewActivity)
                    view?.addView(newWebView)
                    val transport = resultMsg?.obj as? WebView.WebViewTransport
                    transport?.webView = newWebView
                    resultMsg?.sendToTarget()

                    // Set WebViewClient to handle new window content
                    newWebView.webViewClient = object : WebViewClient() {
                        // Every URL returns true, so the child WebView never loads anything
                        // itself. For example, an https link starts a new
                        // ChannelTalkWebViewActivity, where readUrlExtra checks it again. A
                        // non-web scheme there makes that new activity finish at once.
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            if (url.startsWith("tel:")) {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                                startActivity(intent)
                            } else if (url.startsWith("mailto:")) {
                                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                                startActivity(intent)
                            } else {
                                // 새 창에서 열기
                                val intent = Intent(view.context, ChannelTalkWebViewActivity::class.java)
                                intent.putExtra("extra_web_view_url", url)
                                startActivity(intent)
                            }
                            return true
                        }
                    }
                    return true
                }

                // Returning true means this activity is now responsible for calling
                // filePathCallback, which FileChooser does in handleResult.
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // 파일 선택 Intent 생성 및 실행
                    startActivityForResult(
                        fileChooser.createIntent(filePathCallback, fileChooserParams.acceptTypes),
                        WEB_VIEW_FILE_UPLOAD_REQUEST_CODE
                    )
                    return true
                }
            }
        }
    }

    /**
     * handleResult runs for every result. One with a different request code answers the stored
     * callback with null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fileChooser.handleResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * 파일 선택 기능을 담당하는 클래스
     */
    class FileChooser {
        private var filePathCallback: ValueCallback<Array<Uri>>? = null

        /**
         * Accept 타입들을 실제 MIME 타입으로 변환하는 함수
         */
        private fun toMimeTypes(acceptTypes: Array<String>): Array<String> {
            return acceptTypes
                    .mapNotNull { type ->
                        when {
                            type.startsWith(".") -> {
                                // 확장자를 MIME 타입으로 변환
                                android.webkit.MimeTypeMap.getSingleton()
                                        .getMimeTypeFromExtension(type.substring(1))
                            }
                            else -> type
                        }
                    }
                    .filter { it.isNotBlank() }
                    .ifEmpty { listOf("*/*") }
                    .toTypedArray()
        }

        /**
         * 파일 선택기 Intent 생성
         */
        fun createIntent(callback: ValueCallback<Array<Uri>>, acceptTypes: Array<String>): Intent {
            // A callback still pending from an earlier chooser is answered with null before it is
            // replaced, so it is not left unanswered.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = callback

            return Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // The broad type allows any file, and EXTRA_MIME_TYPES then narrows the picker to
                // the converted list.
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, toMimeTypes(acceptTypes))
            }
        }

        /**
         * 파일 선택 결과 처리
         */
        fun handleResult(
                requestCode: Int,
                resultCode: Int,
                data: Intent?
        ) {
            val uri = data?.data
            when {
                // Only data.data is read, so at most one URI is returned. A cancelled pick, a
                // missing URI or another request code all answer null.
                requestCode == WEB_VIEW_FILE_UPLOAD_REQUEST_CODE && resultCode == Activity.RESULT_OK && uri != null -> {
                    filePathCallback?.onReceiveValue(arrayOf(uri))
                }
                else -> filePathCallback?.onReceiveValue(null)
            }
            // Cleared so that a later result cannot call a callback that has already been
            // answered.
            filePathCallback = null
        }
    }
}
