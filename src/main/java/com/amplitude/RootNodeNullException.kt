/*
 * Exception whose fixed message says that the root node is null.
 */
package com.amplitude

internal class RootNodeNullException : Exception("Root node is null")
