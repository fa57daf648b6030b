/*
 * Finds the ComposeActivity2 owning a view by walking up through findParent and checking each
 * view's tag under JsonEncoder.ownerTagId.
 */
package app.bundle

import android.view.View
import app.view.findParent

fun View.findTag(): ComposeActivity2?{
   var current: View? = this
   // The nearest match wins; a missing or non-View parent ends the walk with null.
   while (current!=null){
       ((current.getTag(JsonEncoder.ownerTagId))as? ComposeActivity2)?.let { return it }
       current = (current.findParent()as? View)
   }
    return null
}

fun View.setOwnerTag(tag: ComposeActivity2) = setTag(JsonEncoder.ownerTagId, tag)
