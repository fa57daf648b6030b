/*
 * Lazy log text for when no Owner is found from an AndroidComposeView.
 */
package com.amplitude

private val OwnerNotFoundMessage: () -> String = { "Unable to find Owner from AndroidComposeView." }
