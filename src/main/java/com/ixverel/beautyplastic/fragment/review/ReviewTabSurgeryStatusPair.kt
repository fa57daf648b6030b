/*
 * Pairs a nullable action with a fragment status, in the shape of a two-argument suspend
 * transform.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.compose.PageStatus

internal class ReviewTabSurgeryStatusPair : suspend ((() -> Unit)?, PageStatus.FragmentStatus) -> Pair<(() -> Unit)?, PageStatus.FragmentStatus> {
    override suspend fun invoke(
        p1: (() -> Unit)?,
        p2: PageStatus.FragmentStatus
    ): Pair<(() -> Unit)?, PageStatus.FragmentStatus> {
        // A null action stays null in the pair, because nothing is checked here.
        return p1 to p2
    }
}
