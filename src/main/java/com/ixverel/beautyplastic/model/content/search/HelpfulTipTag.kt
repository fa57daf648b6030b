/*
 * Holds the nullable name of one tag attached to a HelpfulTip.
 */
package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.model.Model

data class HelpfulTipTag(
    val name: String?
): Model()
