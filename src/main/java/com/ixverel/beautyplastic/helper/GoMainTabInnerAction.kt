/*
 * Opens MainActivity with a tab, an inner tab, a category and a resetData flag when favorite
 * regions exist. Without them the user goes to region selection and none of these values are
 * passed.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

internal class GoMainTabInnerAction(private val context: Context, private val tab: Int, private val innerTab: Int,
                           private val category: String, private val resetData: Boolean
): (List<FavoriteCategory>) -> Unit {
	override fun invoke(it: List<FavoriteCategory>) {
		if (it.isNotEmpty()) {
			val i = Intent(context, MainActivity::class.java)
			// The extra keys are the contract with MainActivity; a key renamed on only one side
			// arrives as absent.
			i.putExtra("tab", tab)
			i.putExtra("innerTab", innerTab)
			i.putExtra("category", category)
			i.putExtra("resetData", resetData)
			context.startActivity(i)
		} else {
			RedirectHelper.goSelectUserFavoriteRegion(context)
		}
	}
}
