/*
 * Object whose invoke returns the (Context) -> Intent function from NavHelper.goDrawerNavigation,
 * for the drawer menu.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.delegate.navigate.NavHelper

object DrawerNavProvider : () -> (Context) -> Intent {
    override fun invoke(): (Context) -> Intent {
        return NavHelper.goDrawerNavigation()
    }
}
