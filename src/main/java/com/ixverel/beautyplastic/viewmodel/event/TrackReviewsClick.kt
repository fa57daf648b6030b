package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker

// Opens the event's review list and logs the button click.
fun EventDetailViewModel.trackReviewsClick(eventId: String) {
    push("sample://v7/detail/events/$eventId/reviews")
    // Logged after push; the label is the fixed text, not the actual review count.
    UblTracker.send(
        null, null, null, null, null, null, null,
        EventTracker.currentPage(),
        UblCategory.CLICK,
        null,
        "button",
        "N개의 후기",
    )
}
