/*
 * Hosts a web view child fragment that shows recommended searches from a URL the view model
 * fetches. The fragment installs a client that turns searchword-scheme links in the page into
 * search requests to the host activity. When a keyword arrives through requestSearch, the fragment
 * passes it the other way, into the page's postHistory script function. The web fragment is
 * created once, lazily, and the same instance is attached to the container, loaded, and called
 * from script for the fragment's whole life.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.ixverel.beautyplastic.activity.search.SearchImpl
import com.ixverel.beautyplastic.databinding.FragmentRecommendSearchBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.etc.UserSessionWebViewFragment
import com.ixverel.beautyplastic.viewmodel.search.RecommendSearchViewModel
import com.trello.rxlifecycle.android.FragmentEvent

/**
 * 추천 검색어
 */
class RecommendSearchFragment :
    BaseBindingFragment<FragmentRecommendSearchBinding, RecommendSearchViewModel>(),
    SearchImpl {

    /* 화면 이동 인터페이스 */
    private var searchImpl: SearchImpl? = null

    /* 임시 웹뷰 */
    private val testingWebView: UserSessionWebViewFragment by lazy {
        UserSessionWebViewFragment.newInstance("")
    }

    /**
     * 임시 웹뷰 열기
     */
    private fun showTestingWebView(url: String) {
        // The load goes through the root view's message queue, so it runs on a later main-thread
        // pass. If there is no binding, the URL is dropped.
        binding?.root?.post {
            testingWebView.loadUrl(url)
        }
    }

    /**
     * 임시 웹뷰에 최근 검색어 업데이트
     */
    private fun updateTestingWebViewRecentSearchKeyword(keyword: String) {
        // 작은따옴표 문자열 안에 들어가므로 이스케이프
        val escaped = keyword.replace("\\", "\\\\").replace("'", "\\'")
        // The backslash is doubled first so the backslashes added for quotes are not doubled
        // again. For example, it's becomes 'it\'s', and a\b becomes 'a\\b'.
        testingWebView.callJsFunctionRawAsync(
            "postHistory",
            "'$escaped'"
        )
    }

    /**
     * distinctUntilChanged runs before the null filter. A sequence "a", null, "a" therefore passes
     * all three values, the null is then dropped, and "a" is loaded twice.
     */
    override fun bindViews() {
        super.bindViews()

        // 테스팅 웹 url
        viewModel
            ?.recommendSearchWebUrl
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.distinctUntilChanged()
            ?.filterNotNull()
            ?.subscribe {
                showTestingWebView(it)
            }
    }

    /**
     * The fetch fills recommendSearchWebUrl, which the subscription in bindViews then loads.
     */
    override fun initData() {
        super.initData()
        viewModel?.fetchTestingWebUrl()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        searchImpl = context as? SearchImpl
    }

    override fun onDetach() {
        super.onDetach()
        searchImpl = null
    }

    /**
     * This only updates the page's recent-search list. The keyword is not forwarded to the host
     * here.
     */
    override fun requestSearch(keyword: String) {
        // 최근 검색 목록에 해당 키워드 추가
        updateTestingWebViewRecentSearchKeyword(keyword)
    }

    override fun requestSearchBarFocus() {
        super.requestSearchBarFocus()
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)

        // 임시 웹뷰 핸들러 적용
        testingWebView.setWebViewClient(SearchUserSessionWebViewClient {
            // A link with no host part, such as searchword:, reaches the host as an empty keyword.
            searchImpl?.requestSearch(it ?: "")
        })

        // 임시 웹뷰 fragment 붙이기
        binding?.fragmentContainerView?.id?.let { containerId ->
            childFragmentManager
                .beginTransaction()
                .replace(containerId, testingWebView)
                .commitAllowingStateLoss()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecommendSearchBinding {
        return FragmentRecommendSearchBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): RecommendSearchViewModel {
        return RecommendSearchViewModel()
    }

    /**
     * 웹뷰에서 searchword 스킴으로 검색어를 전달받는 클라이언트
     */
    class SearchUserSessionWebViewClient(
        private val keywordChange: ((String?) -> Unit)?
    ) : UserSessionWebViewFragment.UserSessionWebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (Uri.parse(url).scheme == "searchword") {
                keywordChange?.invoke(Uri.parse(url).host)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * This is the WebResourceRequest overload, which the WebView calls on newer platform
         * levels. It applies the same searchword rule as the deprecated String overload.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            if (request?.url?.scheme == "searchword") {
                keywordChange?.invoke(request.url?.host)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = RecommendSearchFragment().apply {
            arguments = Bundle()
        }
    }
}
