/*
 * Shows the list of talk posts for one category. newInstance stores that category in the
 * arguments, and createViewModel reads it back for both the list view model and a lazily created
 * categories view model. initData fetches the categories first and runs the base load only after
 * that, and only when the list is empty. Deep-link schemes and notifyCategoryIdSelected both write
 * a requested category id into the same Variable. Writing a post goes through a result launcher
 * that routes back into onActivityResult with code 2, where a successful result refreshes the
 * list.
 */
package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentTalkListBinding
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.view.custom.OnRefreshListener
import com.ixverel.beautyplastic.view.custom.ScrollTopButton
import com.ixverel.beautyplastic.viewmodel.talk.TalkListViewModel
import com.ixverel.beautyplastic.viewmodel.talk.TalkViewModel

class TalkListFragment : DataListBindingFragment<FragmentTalkListBinding, TalkListViewModel>(), SchemeReceivable, ScrollTopInterface, FabClickInterface, OnRefreshListener {
    /**
     * Holds the most recently requested category id, from either a scheme or a direct call.
     */
    private val notifyCategoryIdSelected = Variable<String?>(null)

    override val screenName: String?
        get() {
            val category = viewModel?.currentCategory
            // A category named X gives the page_talk string followed by "(X)". A null or empty
            // name gives null.
            if (category?.name?.isNotEmpty() == true) {
                return "%s(%s)".format(Global.appContext.getString(R.string.page_talk), viewModel?.currentCategory?.name)
            }
            return null
        }

    override val ublNavigation: UblNavigation? get() = UblNavigation.TALK.setNavigationMap(
        mapOf(
            "tab" to when (categoryId) {
                "79" -> "surgery"
                "71" -> "treatments"
                "72" -> "daily"
                "popular" -> "popular"
                else -> "anonymous"
            },
        ),
    )

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // Only paths main/community/talk or main/community/anonymous get past this check. An
        // anonymous path passes but selects nothing, because the next check requires "talk" and a
        // fourth segment.
        if (uri.pathSegments.getOrNull(0) != "main" || uri.pathSegments.getOrNull(1) != "community" || (uri.pathSegments.getOrNull(2) != "talk" && uri.pathSegments.getOrNull(2) != "anonymous")) return
        if (uri.pathSegments.getOrNull(2) == "talk" && uri.pathSegments.getOrNull(3) != null) {
            // For example, a path /main/community/talk/surgery has segments main, community, talk,
            // surgery, which selects "79". An unrecognised fourth segment is passed through as the
            // raw id.
            val categoryId = when (uri.pathSegments.getOrNull(3)) {
                "surgery" -> "79"
                "treatments" -> "71"
                "daily" -> "72"
                else -> uri.pathSegments.getOrNull(3)
            }
            notifyCategoryIdSelected.set(categoryId)
        }
    }

    companion object {
        fun newInstance(talkCategory: TalkCategory?) = TalkListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(TALK_CATEGORY_PARAM, talkCategory)
            }
        }

        private const val TALK_CATEGORY_PARAM = "talk.category.param"
    }

    private val categoriesViewModel by lazy {
        TalkViewModel()
    }

    /**
     * Every result is forwarded with request code 2, so it takes the same branch in
     * onActivityResult.
     */
    private val writeTalkLauncher = registerForActivityResult { onActivityResult(2, it.resultCode, it.data) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the parent does not implement ScrollTopInterface. In that case, later
        // visibility updates are dropped by the safe calls.
        scrollTopInterface = parentFragment as? ScrollTopInterface
    }

    val categoryId: String?
        get() = viewModel?.currentCategory?.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isActive stays true from onCreate until onDestroy clears it.
        viewModel?.isActive = true
    }

    override fun onDestroy() {
        viewModel?.isActive = false
        super.onDestroy()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTalkListBinding {
        return FragmentTalkListBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): TalkListViewModel {
        // API 33 and above use the typed getParcelable overload. The result is null when no
        // arguments were set.
        val currentCategory: TalkCategory? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable(
            TALK_CATEGORY_PARAM, TalkCategory::class.java
        ) else
            arguments?.getParcelable(TALK_CATEGORY_PARAM)
        // The categories view model gets the same category as the list view model returned below.
        categoriesViewModel.currentCategory = currentCategory
        return TalkListViewModel(currentCategory)
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        binding?.recyclerView?.addOnScrollListener(
            ScrollTopButton.ScrollVisibilityListener { visibility ->
                scrollTopInterface?.scrollTopVisibility(visibility == ScrollTopButton.ScrollTopVisibility.SHOW)
            }
        )
    }

    override fun initData() {
        // If the list already has items, nothing is fetched. If the view model is null, the
        // comparison with true fails, so nothing is fetched either.
        if (viewModel?.dataList?.isEmpty() == true) categoriesViewModel.fetchTalkCategories { super.initData() }
    }

    override fun fabClick() {
        EventTracker.shared.sendCreateTalkButtonClick()
        // Without a category id, only the tracking event is sent.
        viewModel?.currentCategory?.id?.let { id ->
            // 2 is the request code for writing a talk, handled in onActivityResult
            RedirectHelper.goWriteTalk(requireContext(), id, null, null, writeTalkLauncher)
        }
    }

    fun isAnonymous(): Boolean {
        // A category id of "73" counts as anonymous.
        return viewModel?.currentCategory?.id == "73"
    }

    fun notifyCategoryIdSelected(categoryId: String?) {
        notifyCategoryIdSelected.set(categoryId)
    }

    override fun onRefresh() {
        viewModel?.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2 -> {
                // Only RESULT_OK refreshes, with the loading indicator shown and dismissed through
                // these callbacks.
                if (resultCode == Activity.RESULT_OK) viewModel?.refresh(this::showLoading, this::dismissLoading)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment is hidden, any ongoing scroll is stopped. The isAdded check skips this
        // before attachment, and any exception is ignored.
        if (!isVisibleToUser) {
            try {
                if (isAdded) {
                    binding?.recyclerView?.stopScroll()
                }
            } catch (e: Exception) {
            }
        }
    }
}
