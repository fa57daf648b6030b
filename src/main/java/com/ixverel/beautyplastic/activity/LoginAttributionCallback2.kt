/*
 * Function object that, when invoked with a user, sends that user's login attribution through the
 * held tracker.
 */
package com.ixverel.beautyplastic.activity

import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class LoginAttributionCallback2(private val tracker: EventTracker) : (User) -> Unit {
    override fun invoke(user: User) = tracker.sendLoginAttribution(user)
}
