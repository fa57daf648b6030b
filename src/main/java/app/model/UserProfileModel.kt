/*
 * User profile usable as a content item; only id and level are non-null.
 */
package app.model

import common.ContentItem

data class UserProfileModel(
    val id: String,
    val name: String?,
    val level: Int,
    val image: String?,
    val scheme: String?,
    val identity: String?
) : ContentItem
