/*
 * Opens MainActivity with a scheme extra once the user has at least one favorite region. With
 * none, the user goes to region selection instead, and the scheme is not forwarded.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import android.content.Intent

import com.ixverel.beautyplastic.activity.MainActivity
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

internal class GoMainSchemeAction(private val context: Context, private val scheme: String) : (List<FavoriteCategory>) -> Unit {
	override fun invoke(it: List<FavoriteCategory>) {
		if (it.isNotEmpty()) {
			val i = Intent(context, MainActivity::class.java)
			i.putExtra("scheme", scheme)
			context.startActivity(i)
		} else {
			RedirectHelper.goSelectUserFavoriteRegion(context)
		}
	}
}
