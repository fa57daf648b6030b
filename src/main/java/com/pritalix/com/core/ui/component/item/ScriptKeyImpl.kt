/*
 * Contract for any type exposing a single string key.
 */
package com.pritalix.com.core.ui.component.item

interface ScriptKeyImpl {
    val key: String
}
