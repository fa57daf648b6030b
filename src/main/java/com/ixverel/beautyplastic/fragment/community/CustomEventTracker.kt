/*
 * Pairs an optional action with a fragment status; the body never suspends.
 */
package com.ixverel.beautyplastic.fragment.community

import com.ixverel.beautyplastic.compose.PageStatus

private suspend fun customEventTracker(
    action: (() -> Unit)?,
    status: PageStatus.FragmentStatus,
) = Pair(action, status)
