/*
 * Shows a Compose list of talk posts for one talk category, backed by a TalkListViewModel built
 * from the category stored in the fragment arguments. provideViewModelFactory reads that category,
 * hands it to the categories model and builds the list model. ComposeContent draws the list and,
 * while no data is loaded, fetches categories before loading the list. Deep-link schemes and
 * direct calls store a chosen category id in notifyCategoryIdSelected. A launcher registered in
 * onAttach refreshes the list after writing a talk returns RESULT_OK, and the list model is marked
 * active from onCreate until onDestroy.
 */
package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.view.custom.OnRefreshListener
import com.ixverel.beautyplastic.viewmodel.talk.TalkListViewModel
import com.ixverel.beautyplastic.viewmodel.talk.TalkViewModel

import kotlin.reflect.KClass

class TalkListComposeFragment
    : DataListComposeFragment<TalkListViewModel>(), SchemeReceivable, FabClickInterface, OnRefreshListener {

    companion object {
        private const val TALK_CATEGORY_PARAM = "talk.category.param"

        /**
         * The category, possibly null, is stored under TALK_CATEGORY_PARAM, and
         * provideViewModelFactory reads it back under the same key, so the two must stay in step.
         */
        fun newInstance(talkCategory: TalkCategory?): TalkListComposeFragment = TalkListComposeFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(TALK_CATEGORY_PARAM, talkCategory)
            arguments = bundle
        }
    }

    override fun viewModelClass(): KClass<TalkListViewModel> = TalkListViewModel::class

    // The page name is followed by the category name in parentheses, e.g. a category named "Daily"
    // gives "<page_talk>(Daily)". The title is null when there is no viewModel, the current
    // category is not a Category, or its name is null or empty.
    override val title: String?
        get() = when (val category = viewModel?.currentCategory) {
            is Category -> when (category.name.isNullOrEmpty()) {
                false -> "${Global.appContext.getString(R.string.page_talk)}(${viewModel?.currentCategory?.name})"
                else -> null
            }
            else -> null
        }

    private var writeTalkResult: ActivityResultLauncher<Intent>? = null
    // Holds the latest category id pushed by notifyCategoryIdSelected or receiveScheme, and starts
    // as null.
    private val notifyCategoryIdSelected: Variable<String> = Variable(null)
    private val categoriesViewModel: TalkViewModel by lazy { TalkViewModel() }

    @Composable
    override fun ComposeContent(value: Int) {
        // rememberLazyListState returns the same state across recompositions, so reassigning
        // listState here keeps the scroll position.
        listState = rememberLazyListState()
        DataListView(null, viewModel, listState!!, false, null, null, null, false, false)

        ScreenSideEffect(viewModel = viewModel) {
            subscribeUpdate()
            subscribeDeletion()
            subscribeReport()

            // Categories are fetched first and the list is loaded only after that fetch completes.
            // Both steps are skipped when data is already loaded.
            if (dataList.isEmpty()) {
                categoriesViewModel.fetchTalkCategories {
                    getDataList()
                }
            }
        }
    }

    override fun bindViews() = Unit

    override fun fabClick() {
        EventTracker.shared.sendCreateTalkButtonClick()
        // Without a current category id the click is still tracked, but no write screen opens.
        val categoryId = this.viewModel?.currentCategory?.id ?: return
        this.viewModel?.navigate(this.writeTalkResult) {
            NavHelper.goWriteTalk(this.viewModel!!, categoryId, this.writeTalkResult)
        }
    }

    val categoryId: String?
        get() = this.viewModel?.currentCategory?.id

    // Category ids map to tracking tab names: "popular" stays "popular", "72" becomes daily, "71"
    // treatments and "79" surgery. Any other id, null included, falls to "anonymous".
    override val ublNavigation: UblNavigation? get() {
        val tab = when (categoryId) {
            "popular" -> "popular"
            "72" -> "daily"
            "71" -> "treatments"
            "79" -> "surgery"
            else -> "anonymous"
        }
        return UblNavigation.TALK.setNavigationMap(
            navigationSubMap = mapOf("tab" to tab)
        )
    }

    val isAnonymous: Boolean
        get() = this.viewModel?.currentCategory?.id == "73"

    fun notifyCategoryIdSelected(categoryId: String?) {
        this.notifyCategoryIdSelected.set(categoryId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a RESULT_OK result triggers a refresh, with loading shown while it runs. Any other
        // result leaves the list as it is.
        this.writeTalkResult = registerForActivityResult(this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                this.viewModel?.refresh(
                    showLoading = this@TalkListComposeFragment::showLoading,
                    dismissLoading = this@TalkListComposeFragment::dismissLoading
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel?.setActive(true)
    }

    override fun onDestroy() {
        this.viewModel?.setActive(false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The launcher is cleared with the view and only created again by the next onAttach.
        this.writeTalkResult = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        this.viewModel?.refresh()
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val category = when {
            arguments != null -> when  {
                // On Android 13 (TIRAMISU) and later the typed getParcelable overload is used, and
                // older versions use the untyped one. A missing key yields a null category.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getParcelable(TALK_CATEGORY_PARAM, TalkCategory::class.java)
                else -> arguments?.getParcelable<TalkCategory>(TALK_CATEGORY_PARAM)
            }
            else -> null
        }
        this.categoriesViewModel.setCurrentCategory(category)
        return viewModelFactory {
            initializer {
                TalkListViewModel(category)
            }
        }
    }

    // Only paths of the form main/community/talk/<tab> go on to select a category. For example,
    // ".../main/community/talk/daily" stores "72". An "anonymous" path, a talk path without a
    // fourth segment, or any other path returns without change.
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        if (uri.pathSegments.getOrNull(0) != "main") {
            return
        }
        if (uri.pathSegments.getOrNull(1) != "community") {
            return
        }
        if (uri.pathSegments.getOrNull(2) == "talk" || uri.pathSegments.getOrNull(2) == "anonymous") {
            // only a talk path with a tab segment selects a category
            if (uri.pathSegments.getOrNull(2) != "talk" || uri.pathSegments.getOrNull(3) == null) {
                return
            }
        }
        else {
            return
        }

        // The tab names surgery, treatments and daily become ids 79, 71 and 72, the reverse of the
        // ublNavigation mapping. Any other tab name, such as "popular", is stored unchanged.
        var tabName: String? = uri.pathSegments.getOrNull(3)
        if (tabName == "surgery") {
            tabName = "79"
        }
        if (tabName == "treatments") {
            tabName = "71"
        }
        if (tabName == "daily") {
            tabName = "72"
        }
        this.notifyCategoryIdSelected.set(tabName)
    }
}
