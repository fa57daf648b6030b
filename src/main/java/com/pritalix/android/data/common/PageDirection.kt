/*
 * Closed set of page directions, where Previous and Next each carry a mutable link that defaults
 * to empty.
 */
package com.pritalix.android.data.common

sealed class PageDirection {

   data class Previous(override var link: String = "") : PageDirection()

   data class Next(override var link: String = "") : PageDirection()

   /**
    * Current is a single shared object, so any write to its inherited link is seen everywhere.
    */
   object Current : PageDirection()

   open var link: String = ""
}
