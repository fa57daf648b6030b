/*
 * Lazy log text for an incremental snapshot whose payload has no changes.
 */
package com.amplitude

private val NoPayloadChangesMessage: () -> String = { "No payload changes in incremental snapshot. Skipping." }
