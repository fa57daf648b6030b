/*
 * Wraps the activity's CategoryRankingScreen composable as a function object that can be passed on
 * as content.
 */
package com.ixverel.beautyplastic.activity.home

import androidx.compose.runtime.Composable

class CategoryRankingScreenLambda(private val activity: CategoryRankingActivity) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.CategoryRankingScreen()
    }
}
