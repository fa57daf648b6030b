/*
 * Model for a floating button that holds a required badge title and text.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

data class FloatingButtonModel(
    val badgeTitle: String,
    val text: String,
) : Model()
