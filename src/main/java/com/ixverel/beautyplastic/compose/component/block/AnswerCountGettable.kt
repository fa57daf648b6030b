/*
 * Exposes an answer count that each implementer must provide, since it has no default.
 */
package com.ixverel.beautyplastic.compose.component.block

interface AnswerCountGettable {
    fun GetAnswerCount(): Int
}
