/*
 * Wraps a model's existing detail handler with a log callback, unwrapping any earlier wrapper so
 * repeated calls never nest.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.model.Model

fun Model.attachLogging(log: () -> Unit) {
    val existing = detailHandler ?: return
    detailHandler = LoggingDetailHandler(
        origin = (existing as? LoggingDetailHandler)?.origin ?: existing,
        log = log,
    )
}
