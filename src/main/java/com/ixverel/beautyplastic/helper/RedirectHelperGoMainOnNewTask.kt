/*
 * Starts MainActivity as the root of a fresh task after reporting the user's favorite categories.
 * The names and ids are sent through updateFavoriteCategories only while the session flag is
 * unset, and the flag is set right afterwards. The names are tracked on every call.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker

fun RedirectHelper.goMainOnNewTask(categories: List<FavoriteCategory>, context: Context) {
    if (!SessionHelper.isUpdatedBrazeUserRegion()) {
        // Null names and ids become empty strings so both lists stay the same length and aligned
        // by index.
        val levelNames = categories.map { it.name ?: "" }
        val codeKeys = categories.map { it.id ?: "" }
        EventTracker.updateFavoriteCategories(levelNames, codeKeys)
        SessionHelper.setUpdatedBrazeUserRegion()
    }
    // Here, nulls are dropped instead of being replaced, so this list can be shorter than
    // categories.
    EventTracker.trackFavoriteCategoryNames(categories.mapNotNull { it.name })
    val intent = Intent(context, MainActivity::class.java)
    // CLEAR_TASK together with NEW_TASK removes the existing back stack, so pressing Back does not
    // return to earlier screens.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
}
