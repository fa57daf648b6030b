/*
 * Holds a user id, a non-null level and an optional name, image, scheme and identity.
 */
package review

data class UserProfile(
    val id: String,
    val name: String?,
    val level: Int,
    val image: String?,
    val scheme: String?,
    val identity: String?
)
