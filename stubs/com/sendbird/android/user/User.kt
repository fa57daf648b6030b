// Stand-in for the Sendbird Chat SDK's user types (com.sendbird.sdk:sendbird-chat), which no registry here serves.
package com.sendbird.android.user

import com.sendbird.android.channel.Role

open class User(
    val userId: String,
    open var nickname: String = "",
    open var profileUrl: String = "",
) {
    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "User(userId=$userId, nickname=$nickname)"
}

/** The author of a message, as it was when the message was sent. */
class Sender(userId: String, nickname: String = "", profileUrl: String = "") : User(userId, nickname, profileUrl) {
    constructor(user: User) : this(user.userId, user.nickname, user.profileUrl)
}

/** A user's place in one group channel. */
class Member(userId: String, nickname: String = "", profileUrl: String = "", var role: Role = Role.NONE) :
    User(userId, nickname, profileUrl) {
    constructor(user: User, role: Role) : this(user.userId, user.nickname, user.profileUrl, role)

    /** Join time in milliseconds. */
    var joinedAt: Long = 0
        internal set
}
