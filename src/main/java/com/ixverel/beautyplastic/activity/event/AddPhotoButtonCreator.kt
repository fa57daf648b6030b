/*
 * Wraps the activity's createAddPhotoButton as a no-argument function, so each call builds a fresh
 * button.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.view.custom.RoundRectImageView

private class AddPhotoButtonCreator(private val activity: EventAskWriteMemoActivity) : () -> RoundRectImageView {
    override fun invoke(): RoundRectImageView {
        return this.activity.createAddPhotoButton()
    }
}
