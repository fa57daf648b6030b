/*
 * Singleton function object whose invoke hands each String to formatAttributeValue.
 */
package com.ixverel.beautyplastic.model.content.event

import com.ixverel.beautyplastic.viewmodel.event.formatAttributeValue

object FormatAttributeValueReference : (String) -> String by ::formatAttributeValue
