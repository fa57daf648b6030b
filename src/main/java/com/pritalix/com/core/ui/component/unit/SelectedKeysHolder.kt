/*
 * Holds a replaceable set of string keys in one mutable field.
 */
package com.pritalix.com.core.ui.component.unit

/**
 * The declared Set type is read-only, so changes go through assigning a new set to value.
 */
class SelectedKeysHolder(var value: Set<String>)
