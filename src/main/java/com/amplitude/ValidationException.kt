/*
 * Exception carrying only a message, with no cause or extra fields.
 */
package com.amplitude

class ValidationException(message: String) : Exception(message)
