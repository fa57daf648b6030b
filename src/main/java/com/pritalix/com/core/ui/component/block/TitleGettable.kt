/*
 * Lets a type give its title text, which defaults to empty and then is drawn as nothing.
 */
package com.pritalix.com.core.ui.component.block

interface TitleGettable {
    fun GetTitle() = ""
}
