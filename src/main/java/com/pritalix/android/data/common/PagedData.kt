/*
 * One page of items with optional next and previous links, where isEmpty looks only at items and
 * ignores the links.
 */
package com.pritalix.android.data.common

data class PagedData<T>(
   val items: List<T>,
   val nextLink: PageDirection.Next? = null,
   val prevLink: PageDirection.Previous? = null,
) {

   fun isEmpty(): Boolean {
      return this.items.isEmpty()
   }
}
