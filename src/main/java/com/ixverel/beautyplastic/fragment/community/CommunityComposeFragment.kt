package com.ixverel.beautyplastic.fragment.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.withStarted

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.content.talk.TalkCategory.TalkCategoryType
import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel
import com.ixverel.beautyplastic.viewmodel.talk.TalkListComposeViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

import kotlin.reflect.KClass

class CommunityComposeFragment :
    DataListComposeFragment<CommunityComposeViewModel>(), SchemeReceivable {

    companion object {
        /**
         * An empty Bundle still gives the fragment non-null arguments.
         */
        fun newInstance(): CommunityComposeFragment = CommunityComposeFragment().apply {
            arguments = Bundle()
        }
    }

    override var sendAmplitudeEventVisible: (() -> Unit)? = {
        internalLogEventWithScreenTitleCompose("community")
    }

    private var writeTalkResult: ActivityResultLauncher<Intent>? = null

    override fun bindViews() {
    }

    /**
     * Result launchers must be registered before the fragment is created, and onAttach runs early
     * enough for that.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        writeTalkResult =
            registerForActivityResult(this@CommunityComposeFragment, ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only a successful write refreshes the list; a cancelled one leaves it
                    // unchanged.
                    viewModel?.refresh(::showLoading, ::dismissLoading)
                }
            })
    }

    override fun receiveScheme(scheme: String) {
        lifecycleScope.launch {
            // withStarted holds the scheme until the lifecycle reaches STARTED, so a link received
            // in the background is applied once the screen is shown.
            lifecycle.withStarted { viewModel?.receiveScheme(scheme) }
        }
    }

    override fun viewModelClass(): KClass<CommunityComposeViewModel> = CommunityComposeViewModel::class

    // Passes tracking events on only while the screen is visible.
    private val customEventTracker: ((Flow<() -> Unit>) -> Flow<() -> Unit>) = { listItemClickFlow ->
        listItemClickFlow
            .combine(visibilityFlow()) { callback, isVisible ->
                if (isVisible) callback else null
            }
            .filter { callback -> callback != null }
            .map { callback -> callback!! }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // With no view model yet, nothing is composed.
        val currentViewModel = viewModel ?: return
        CommunityScreen(currentViewModel, customEventTracker)
    }

    @Composable
    private fun CommunityScreen(
        viewModel: CommunityComposeViewModel,
        eventTracker: ((Flow<() -> Unit>) -> Flow<() -> Unit>)? = null
    ) {
        Scaffold(
            topBar = {
                TopBar(currentTabIndex = {
                    viewModel.screenTabIndex
                }, setCurrentTabIndex = { index ->
                    viewModel.selectedScreenTab(index)
                }, tabs = {
                    tabs
                })
            },
            content = { paddingValues -> ScreenContent(viewModel, paddingValues, eventTracker) }
        )
    }

    // Selects the tab that the scheme's path points to.
    internal fun applyReceivedScheme(scheme: String) {
        if (scheme.isEmpty()) return

        val uri = scheme.toUri()

        // Segment 2 holds the section and segment 3 the talk category. A path too short for either
        // gives null, so no tab is selected.
        val type = uri.pathSegments.getOrNull(2)

        when (type) {
            "talk" -> {
                when (uri.pathSegments.getOrNull(3)) {
                    "popular" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.POPULAR.title }
                    "surgery" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.SURGERY.title }
                    "treatments" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.TREATMENTS.title }
                    "daily" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.DAILY.title }
                    else -> null
                }
            }

            "anonymous" -> tabs.indexOfFirst { it.first.text == TalkCategoryType.ANONYMOUS.title }
            else -> null
        }
            ?.let { tabIndex ->
                (tabIndex).let { index ->
                    viewModel?.selectedScreenTab(index)
                    // Only the popular-talk link is forwarded to the list view model.
                    // ViewModelProvider returns the instance already stored under the key
                    // "recommend" in this fragment's store and uses the factory only when none
                    // exists yet.
                    if (checkReceiveScheme(uri, "main", "community", "talk", "popular")) {
                        ViewModelProvider(
                            this, viewModelFactory {
                                initializer { TalkListComposeViewModel() }
                            }
                        ).get("recommend", TalkListComposeViewModel::class.java).receiveScheme(scheme)
                    }
                }
            }
    }

    /**
     * Deep links find tabs by matching title text, so titles must stay unique. List order sets the
     * index passed to selectedScreenTab. The doctor Q&A tab has no link mapping.
     */
    internal val tabs: List<Pair<BubbleTabItem, @Composable () -> Unit>> = listOf(
        Pair(BubbleTabItem(TalkCategoryType.RECENT.title), @Composable {
            // The lambdas read writeTalkResult when composed, not when this list is built, so they
            // get the launcher set in onAttach.
            TalkListScreen(
                talkType = TalkCategoryType.RECENT.id,
                writeTalkResult = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.POPULAR.title), @Composable {
            TalkListScreen(
                talkType = TalkCategoryType.POPULAR.id,
                writeTalkResult = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.SURGERY.title), @Composable {
            TalkListScreen(
                talkType = TalkCategoryType.SURGERY.id,
                writeTalkResult = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.TREATMENTS.title), @Composable {
            TalkListScreen(
                talkType = TalkCategoryType.TREATMENTS.id,
                writeTalkResult = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.DAILY.title), @Composable {
            TalkListScreen(
                talkType = TalkCategoryType.DAILY.id,
                writeTalkResult = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(TalkCategoryType.ANONYMOUS.title), @Composable {
            TalkListScreen(
                talkType = TalkCategoryType.ANONYMOUS.id,
                writeTalkResult = writeTalkResult
            )
        }),
        Pair(BubbleTabItem(Global.appContext.getString(R.string.doctor_qna)), @Composable { DoctorQnaScreen(customEventTracker) })
    )
}
