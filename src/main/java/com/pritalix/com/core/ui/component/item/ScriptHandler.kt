/*
 * Empty sealed base; subclasses must share its package and module.
 */
package com.pritalix.com.core.ui.component.item

sealed class ScriptHandler
