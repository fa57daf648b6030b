package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.view.custom.RoundRectImageView

/**
 * A no-arg closure wrapper that creates the "add photo" button through
 * [EventAskWriteMemoActivity.createAddPhotoButton]; used for the addPhotoButton property.
 */
internal class AddPhotoButtonProvider(private val receiver: EventAskWriteMemoActivity) : () -> RoundRectImageView? {
    /**
     * Every call builds a fresh button through the activity. Nothing is cached, and the result may
     * be null.
     */
    override fun invoke(): RoundRectImageView? = receiver.createAddPhotoButton()
}
