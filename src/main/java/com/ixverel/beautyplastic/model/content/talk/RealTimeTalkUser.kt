/*
 * Maps Sendbird users to talk user records keyed by user id through Model; the conversion
 * constructor always sets role to an empty string rather than null, and the companion converts a
 * list element by element.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.sendbird.android.user.User
import com.ixverel.beautyplastic.model.Model

data class RealTimeTalkUser(
    val userId: String,
    val nickname: String,
    val profileUrl: String,
    val role: String?
): Model(userId) {

    constructor(user: User): this(
        userId = user.userId,
        nickname = user.nickname,
        profileUrl = user.profileUrl,
        role = ""
    )

    companion object {
        fun toRealTimeTalkUsers(users: List<User>): List<RealTimeTalkUser> {
            return users.map { RealTimeTalkUser(it) }
        }
    }
}
