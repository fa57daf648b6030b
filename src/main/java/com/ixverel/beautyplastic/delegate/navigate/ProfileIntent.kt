/*
 * Builds the intent for the user profile screen, passing the user object and, optionally, the tab
 * to open.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.model.content.user.User

internal class ProfileIntent(
    private val user: User?,
    private val tab: UserProfileActivity.Tab?
) : (Context) -> Intent{

    override fun invoke(context: Context): Intent {
        return Intent(context, UserProfileActivity::class.java).apply {
            putExtra("user", user)
            // The tab is sent by its enum name, and only when it is non-null, so the extra is
            // absent otherwise.
            tab?.let { tab ->
                putExtra("move_to_tab", tab.name)
            }
        }
    }

}
