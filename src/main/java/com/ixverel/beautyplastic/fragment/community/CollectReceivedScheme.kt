/*
 * Forwards each value of the view model's receivedScheme flow to the fragment's
 * applyReceivedScheme, collecting only while the fragment's lifecycle is at least STARTED.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.ixverel.beautyplastic.viewmodel.talk.CommunityComposeViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Returns the Job from launchIn, which stops when the fragment's lifecycleScope is cancelled.
 */
internal fun collectReceivedScheme(
    model: CommunityComposeViewModel,
    fragment: CommunityComposeFragment
) = model.receivedScheme
    .flowWithLifecycle(fragment.lifecycle)
    .onEach { fragment.applyReceivedScheme(it) }
    .launchIn(fragment.lifecycleScope)
