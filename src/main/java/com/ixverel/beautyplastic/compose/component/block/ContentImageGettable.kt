/*
 * Implementers inherit a default GetContentImage body, so overriding it is optional.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ContentImageGettable{
    fun GetContentImage(): String
    {
        return ""
    }
}
