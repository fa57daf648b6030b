/*
 * Wraps two scroll connections as a no-argument callback; each call passes both, exit connection
 * first, to the activity type's expandAllScrollConnection, so no activity instance is needed.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection

internal class ExpandAllScrollAction(
    private val exitConnection: ExitUntilCollapsedScrollConnection,
    private val fabConnection: BottomFabScrollConnection,
) : () -> Unit {

    override fun invoke() {
        PerfectSkinCareResultActivity.expandAllScrollConnection(
            exitConnection,
            fabConnection
        )
    }
}
