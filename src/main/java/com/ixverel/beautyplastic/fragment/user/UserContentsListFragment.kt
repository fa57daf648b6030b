/*
 * Shows one user's reviews, talks or comments as a single tab, opened either from the user's own
 * page or from another user's profile. The factory methods pack the tab, user id and origin into
 * arguments, and lazy properties read them back. onCreate builds the view model and the adapter
 * from these values. After the views are bound, the view model's subscriptions start, and each
 * dataChanged event toggles a no-result layout whose text depends on the origin and the tab.
 * Loaded posts open their scheme on detail, while comments get a handler that lifts their report
 * blind and redraws the list.
 */
package com.ixverel.beautyplastic.fragment.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentUserContentsListBinding
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.viewmodel.user.UserContentListViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import java.util.Objects

class UserContentsListFragment : DataListFragment<FragmentUserContentsListBinding, UserContentListViewModel>() {

    private var noResultLayout: View? = null
    private var noResultText: TextView? = null

    private val tabTitle by lazy { arguments?.getSerializable(TAB_TITLE_PARAM) as? TabTitle }
    /**
     * A missing or wrongly typed value falls back to USER_PROFILE, so only newMyProfileInstance
     * produces MY_PAGE.
     */
    private val fromPage by lazy { arguments?.getSerializable(FROM_PAGE) as? FromPage ?: FromPage.USER_PROFILE }
    /**
     * This is null when the factory received a null or empty id, because that key is then never
     * stored.
     */
    private val userId by lazy { arguments?.getString(USER_ID_PARAM) }

    override val screenName: String? get() {
        val pageTitle = Global.appContext.getString(if (userId == SessionHelper.getUid())
            R.string.page_my_post else R.string.page_user_profile)

        var title: String? = null
        // Returns null when there is no tab. For example, the COMMENT tab gives the page string
        // followed by "(" + the comment string + ")".
        if (tabTitle?.value?.isNotEmpty() == true) {
            title = String.format("%s(%s)", pageTitle, tabTitle?.value)
        }
        return title
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateFlow()
        viewModel?.subscribeUpdateReviewPolicy()

        // 데이터 변경 시 no result layout 처리
        viewModel?.dataChanged?.asObservable()
                ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
                ?.subscribe {
                    // The `!= false` check treats a null list as empty, so the no-result layout
                    // also shows when the view model or its list is missing.
                    showNoResult(viewModel?.dataList?.isEmpty() != false)
                }
    }

    /**
     * 결과가 없는 화면 처리
     */
    private fun showNoResult(isShow: Boolean) {
        // There are four messages: own page versus profile, crossed with comment versus post.
        // REVIEW and TALK share the post message.
        if (fromPage == FromPage.USER_PROFILE) {
            noResultText?.setText(getString(if (tabTitle == TabTitle.COMMENT)
                R.string.no_write_comment_result else R.string.no_write_post_result))
        } else {
            noResultText?.setText(getString(if (tabTitle == TabTitle.COMMENT)
                R.string.no_my_comment_result else R.string.no_my_post_result))
        }
        noResultLayout?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onItemsLoaded(list: List<Model>) {
        super.onItemsLoaded(list)

        list.forEach {
            when (it) {
                is Post -> it.detailHandler = { model ->
                    SchemeHandler.push(scheme = model.scheme)
                }
                is Comment -> {
                    // Every loaded comment is marked as a parent before it is displayed.
                    it.isParent = true
                    // Tapping clears isReportBlind on that comment and then refreshes the whole
                    // adapter rather than a single row.
                    it.detailHandler = { model ->
                        (model as? Comment)?.isReportBlind = false
                        dataRecyclerAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)

        // These views are assigned only here. Any showNoResult call made earlier leaves them
        // untouched through the safe calls.
        noResultLayout = view.findViewById(R.id.no_result_layout)
        noResultText = view.findViewById(R.id.no_result_text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A new view model is built on every onCreate. The last argument is true only for the
        // MY_PAGE origin.
        viewModel = UserContentListViewModel(tabTitle, userId, fromPage == FromPage.MY_PAGE)
        // If the view model has no list, an empty ArrayList is used, and the adapter is then not
        // tied to the view model's data.
        dataRecyclerAdapter = ModelRecyclerAdapter(viewModel?.dataList ?: ArrayList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model's disposables are cleared when the view is destroyed. The dataChanged
        // subscription instead lasts until the fragment's DESTROY event.
        viewModel?.clearDisposable()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUserContentsListBinding =
        FragmentUserContentsListBinding.inflate(inflater, container, false)

    /**
     * Each value is read from the app context when the enum is first used. requireNonNull throws
     * with the given message if the string is null.
     */
    enum class TabTitle(var value: String) {
        REVIEW(Objects.requireNonNull<String>(Global.appContext.getString(R.string.surgery_review),
                "Global.appContext.getStr…(R.string.surgery_review) must not be null")),
        TALK(Objects.requireNonNull<String>(Global.appContext.getString(R.string.surgery_talk),
                "Global.appContext.getString(R.string.surgery_talk) must not be null")),
        COMMENT(Objects.requireNonNull<String>(Global.appContext.getString(R.string.comment),
                "Global.appContext.getString(R.string.comment) must not be null"));

        // Maps each tab to a fixed path segment.
        fun getScheme(): String = when (this) {
            REVIEW -> "reviews"
            TALK -> "talks"
            COMMENT -> "comments"
        }
    }

    private enum class FromPage {
        MY_PAGE,
        USER_PROFILE
    }

    companion object {

        private const val TAB_TITLE_PARAM = "tab.title"
        private const val USER_ID_PARAM = "user.id"
        private const val FROM_PAGE = "from.page"

        @JvmStatic
        fun newInstance(tabTitle: TabTitle, userId: String?) =
                newInstance(tabTitle, userId, FromPage.USER_PROFILE)

        @JvmStatic
        fun newMyProfileInstance(tabTitle: TabTitle, userId: String?) =
                newInstance(tabTitle, userId, FromPage.MY_PAGE)

        private fun newInstance(tabTitle: TabTitle, userId: String?,
                                fromPage: FromPage) =
                UserContentsListFragment().apply {
                    val bundle = Bundle()
                    bundle.putSerializable(TAB_TITLE_PARAM, tabTitle)
                    // The id is stored only when it is non-empty, so both null and "" leave userId
                    // null.
                    if (userId?.isNotEmpty() == true) {
                        bundle.putString(USER_ID_PARAM, userId)
                    }
                    bundle.putSerializable(FROM_PAGE, fromPage)
                    arguments = bundle
                }
    }
}
