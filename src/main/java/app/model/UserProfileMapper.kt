/*
 * Copies the six user-profile fields one-to-one between the presentation model and the review
 * record, in both directions.
 */
package app.model

import review.UserProfile

fun UserProfileModel.toDto(): UserProfile = UserProfile(
    id = id,
    name = name,
    level = level,
    image = image,
    scheme = scheme,
    identity = identity
)

fun UserProfile.toUserProfile(): UserProfileModel = UserProfileModel(
    id = id,
    name = name,
    level = level,
    image = image,
    scheme = scheme,
    identity = identity
)
