/*
 * Function object that sends the given user's login attribution through the tracker each time it
 * is invoked.
 */
package com.ixverel.beautyplastic.activity

import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class LoginAttributionCallback1(private val tracker: EventTracker) : (User) -> Unit {
    override fun invoke(user: User) = tracker.sendLoginAttribution(user)
}
