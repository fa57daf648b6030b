/*
 * Given the user's favorite regions, reports them to analytics and restarts the app at
 * MainActivity as a fresh task. With no regions it sends the user to region selection instead.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker

internal class GoMainOnNewTaskAction(private val context: Context) : (List<FavoriteCategory>) -> Unit {
	override fun invoke(favoriteRegions: List<FavoriteCategory>) {
		if (favoriteRegions.isNotEmpty()) {
			// Braze gets the regions only while SessionHelper has not yet recorded the update.
			// Null names and ids become empty strings, so both lists stay aligned by index.
			if (!SessionHelper.updatedBrazeUserRegion) {
				EventTracker.shared.setBrazeUserFavoriteLocation(favoriteRegions.map { it.name ?: "" },
					favoriteRegions.map { it.id ?: "" })
				SessionHelper.setUpdatedBrazeUserRegion()
			}
			// This tracker drops null names instead, so its list can be shorter than the region
			// list.
			EventTracker.shared.setUserFavoriteLocation(favoriteRegions.mapNotNull { it.name })
			val intent = Intent(context, MainActivity::class.java)
			// Together these flags clear the existing task, so Back does not return to the earlier
			// screens.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(intent)
		} else {
			RedirectHelper.goSelectUserFavoriteRegion(context)
		}
	}
}
