/*
 * Declares a minimal contract for a section that returns its items as an untyped list.
 */
package com.ixverel.beautyplastic.model.content.etc

interface SectionTableItem  {
    fun getItems(): List<Any>
}
