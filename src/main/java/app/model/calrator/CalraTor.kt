/*
 * Immutable value pairing a type with a count; equality compares both fields.
 */
package app.model.calrator

import com.pritalix.domain.model.event.CalraTorType

data class CalraTor(val type: CalraTorType, val count: Int)
