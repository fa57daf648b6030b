/*
 * Groups the nickname, thumbnail, date-time, blind-mine and scheme getters into one contract, so
 * one object can feed them all; hasEndBadge defaults to false.
 */
package com.pritalix.android.data

import com.pritalix.com.core.ui.component.block.BlindMineGettable
import com.pritalix.com.core.ui.component.block.DateTimeGettable
import com.pritalix.com.core.ui.component.block.NicknameGettable
import com.pritalix.com.core.ui.component.block.ProfileImageThumbnailGettable

interface PostUserProfileGettable : Gettable, NicknameGettable, ProfileImageThumbnailGettable,
    DateTimeGettable, BlindMineGettable, SchemeGettable {
    fun hasEndBadge(): Boolean = false
}
