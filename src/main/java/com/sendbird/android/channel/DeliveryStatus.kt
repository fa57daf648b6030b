/*
 * Immutable data record pairing a channel member with a Long timestamp.
 */
package com.sendbird.android.channel

import com.sendbird.android.user.Member

data class DeliveryStatus(val member: Member, val timestamp: Long)
