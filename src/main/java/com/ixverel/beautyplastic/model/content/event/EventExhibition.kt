/*
 * An exhibition's display name with its background and text colours.
 */
package com.ixverel.beautyplastic.model.content.event

/**
 * All three are nullable. Only name can be reassigned after construction.
 */
data class EventExhibition(
    var name: String?,
    val bgColor: String?,
    val textColor: String?
)
