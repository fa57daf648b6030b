/*
 * Supplies a logo image string, defaulting to empty when not overridden.
 */
package com.pritalix.com.core.ui.component.block

interface LogoImageGettable {
    fun GetLogoImage(): String = ""
}
