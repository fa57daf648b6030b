/*
 * An interface with a single content image getter whose default body lets implementers skip
 * overriding it.
 */
package com.pritalix.com.core.ui.component.block

interface ContentImageGettable {
    fun GetContentImage(): String = ""
}
