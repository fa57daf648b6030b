package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventRankingComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class EventRankingComposeFragment : DataListComposeFragment<EventRankingComposeViewModel>(), SchemeReceivable {
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendViewEventRankingList()
    }

    /**
     * Holds the latest accepted scheme for EventRankingScreen. As a StateFlow, assigning an equal
     * string again does not emit a second time.
     */
    private val receivedScheme: MutableStateFlow<String> = MutableStateFlow("")

    companion object {
        @JvmStatic
        fun newInstance(): EventRankingComposeFragment {
            return EventRankingComposeFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    @Composable
    override fun ComposeContent(commentCount: Int) {
        listState = rememberLazyListState()
        val lifecycleScope = lifecycleScope

        EventRankingScreen(
            viewModel = viewModel,
            commentCount = commentCount,
            listState = listState!!,
            receivedScheme = receivedScheme,
            lifecycleScope = lifecycleScope,
            dataState = dataState,
        )
    }

    override fun viewModelClass() = EventRankingComposeViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            EventRankingComposeViewModel(listOf())
        }
    }

    override fun bindViews() {}

    override fun initData() {}

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // Accepts only main or detail schemes whose path is event/treatments/ranking. Any other
        // scheme is ignored and leaves the current value unchanged.
        if (!checkReceiveScheme(uri, "main", "event", "treatments", "ranking") &&
            !checkReceiveScheme(uri, "detail", "event", "treatments", "ranking")) {
            return
        }
        receivedScheme.value = scheme
    }
}
