/*
 * Declares a single contract: implementers return an integer from getValue.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ValueHolder {
  fun getValue(): Int
}
