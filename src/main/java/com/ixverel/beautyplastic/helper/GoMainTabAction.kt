/*
 * Opens MainActivity on the given tab and category when the favorite region list is non-empty.
 * Otherwise it redirects to region selection, and the tab and category are not passed on.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

internal class GoMainTabAction(private val context: Context, private val tab: Int, private val category: String): (List<FavoriteCategory>) -> Unit {
	override fun invoke(it: List<FavoriteCategory>) {
		if (it.isNotEmpty()) {
			val i = Intent(context, MainActivity::class.java)
			i.putExtra("tab", tab)
			i.putExtra("category", category)
			context.startActivity(i)
		} else {
			RedirectHelper.goSelectUserFavoriteRegion(context)
		}
	}
}
