/*
 * Gives Gson the type Any for parsing into untyped values.
 */
package typetoken

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>() {
}
