/*
 * Wires click handlers onto a SearchAiWhiteSentences model: details open an AI search intro page
 * in a session webview, and a sentence tap opens search with that sentence and logs its entry
 * point.
 */
package app.ui.search

import android.content.Context
import navigation.openUrl
import navigation.navigate
import app.core.ModelBinder
import app.navigation2.AppNavigator
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.SearchAiWhiteSentences
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import java.net.URLEncoder

/**
 * AI 하얀문장 binder
 */
class SearchAiWhiteSentenceBinder : ModelBinder<SearchAiWhiteSentences> {

    override fun isApplicable(model: Model): Boolean {
        return super.isApplicable(model)
    }

    /**
     * The context is not used, so binding here is the same as bind.
     */
    override fun bindWithContext(model: SearchAiWhiteSentences, context: Context, memoViewModel: MemoViewModel) {
        bind(model, memoViewModel)
    }

    override fun bind(model: SearchAiWhiteSentences, memoViewModel: MemoViewModel) {
        // 상세 보기: 검색 세션 웹뷰로 이동
        model.detailHandler = { model -> openSearchSession(memoViewModel, model) }

        // 하얀문장 진입점 클릭
        model.searchHandler = { origin, index -> handleEntryClick(memoViewModel, origin, model.items.getOrNull(index)) }

    }

    /**
     * query is null when the index falls outside model.items, e.g. index 5 of three items;
     * goSearch then gets null and true as its third argument.
     */
    private fun handleEntryClick(memoViewModel: MemoViewModel, origin: String, query: String?) {
        memoViewModel.navigate { AppNavigator.goSearch(query, false, query == null) }
        // Origins other than these three still navigate but are not tracked.
        when (origin) {
            "icon" -> EventTracker.trackIconClick()
            "search_bar" -> EventTracker.trackSearchBarClick()
            "feed_forward" -> EventTracker.trackFeedForwardClick(null, query)
        }
    }

    private fun openSearchSession(memoViewModel: MemoViewModel, model: Model) {
        // The intro URL is percent-encoded as UTF-8 so it survives as a single url query value in
        // the app-scheme link.
        val url = "babi://v6/detail/session_webview?url=" + URLEncoder.encode(UrlConstants.INSTANCE.getAiSearchIntroUrl(), Charsets.UTF_8.name())
        openUrl(memoViewModel, url)
        EventTracker.trackSessionOpen()
    }

    companion object {
        const val DEFAULT = 0
    }

}
