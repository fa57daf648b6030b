/*
 * Holds a factory lambda that delegates to NavHelper.goRecentEvents.
 */
package com.ixverel.beautyplastic.fragment.event

import com.ixverel.beautyplastic.delegate.navigate.NavHelper

internal val RecentEventsIntentFactory = {
    NavHelper.goRecentEvents()
}
