/*
 * A deferred factory: invoking it returns the intent builder that NavHelper.goChannelActivity
 * produces for the channel URL and custom type.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent

internal class MatchedChannelActivity(
    private val channelUrl: String,
    private val customType: String?
) : () -> (Context) -> Intent {

    override fun invoke(): (Context) -> Intent {
        return NavHelper.goChannelActivity(channelUrl, customType)
    }

}
