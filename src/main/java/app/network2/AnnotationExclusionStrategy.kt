/*
 * Tells Gson to skip every field annotated with GsonExclude and never to skip a whole class.
 */
package app.network2

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class AnnotationExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }
    override fun shouldSkipField(fieldAttributes: FieldAttributes): Boolean {
        return fieldAttributes.getAnnotation(GsonExclude::class.java) != null
    }
}
