/*
 * Callback that receives a real-time talk's cover image, and its name with an optional
 * description.
 */
package com.ixverel.beautyplastic.activity.talk

import com.ixverel.beautyplastic.model.content.image.Image

interface OnRealTimeTalkListener {

    fun setRealTimeTalkImage(image: Image)

    fun setRealTimeTalkForm(name: String, description: String? = null)

}
