/*
 * Holds a user profile record and converts it to the UserProfile model field for field.
 */
package app.entity

import app.common.model.Displayable
import app.common.record.CommentRecord
import review.UserProfile

data class UserProfileEntity(
    val id: String,
    val name: String?,
    val level: Int,
    val image: String?,
    val scheme: String?,
    val identity: String?,
) : CommentRecord, Displayable {

    /**
     * Arguments are passed by position, so their order must match UserProfile's constructor.
     */
    override fun toModel() = UserProfile(id, name, level, image, scheme, identity)

    companion object {
        private val EMPTY = UserProfileEntity("", null, 0, null, null, null)
    }
}
