/*
 * Holds the arguments for creating a talk. When invoked, it passes them unchanged and in the same
 * order to RealTimeTalkManager.createRealTimeTalk, including the start, success, failure and
 * finish callbacks.
 */
package com.ixverel.beautyplastic.manager

import com.ixverel.beautyplastic.model.content.image.Image

internal class CreateRealTimeTalkCall(
    private val name: String,
    private val description: String,
    private val image: Image,
    private val onStart: () -> Unit,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (String) -> Unit,
    private val onFinish: () -> Unit
) : () -> Unit {

    override fun invoke() {
        RealTimeTalkManager.createRealTimeTalk(
            name,
            description,
            image,
            onStart,
            onSuccess,
            onFailure,
            onFinish
        )
    }
}
