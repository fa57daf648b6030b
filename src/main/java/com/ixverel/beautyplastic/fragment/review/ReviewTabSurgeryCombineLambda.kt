/*
 * Gates a flow of actions by the fragment's status flow, so that an action goes out only while the
 * latest status is not hidden.
 */
package com.ixverel.beautyplastic.fragment.review

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class ReviewTabSurgeryCombineLambda(private val fragment: ReviewComposeFragment) : (Flow<() -> Unit>) -> Flow<() -> Unit> {
    override fun invoke(functions: Flow<() -> Unit>): Flow<() -> Unit> {

        // Passes the actions on only while the fragment is not hidden
        return combine(functions, fragment.fragmentStatusFlow()) { a, b -> a to b }
            .filter { (a, fragmentStatus) -> fragmentStatus.hidden.not() }
            .map { (a, b) -> a }
    }
}
