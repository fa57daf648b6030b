/*
 * Captures Any as a TypeToken for deserializing arbitrary JSON.
 */
package app.network2

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
