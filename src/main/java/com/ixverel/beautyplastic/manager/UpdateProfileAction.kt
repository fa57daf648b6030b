/*
 * Function object that forwards the stored user to RealTimeTalkManager.updateProfile on each call.
 */
package com.ixverel.beautyplastic.manager

import com.ixverel.beautyplastic.model.content.user.User

class UpdateProfileAction(private val user: User) : () -> Unit {
    override fun invoke() {
        RealTimeTalkManager.updateProfile(user)
    }
}
