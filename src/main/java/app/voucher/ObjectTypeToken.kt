/*
 * Gson type token for Any, letting JSON parse into untyped values.
 */
package app.voucher

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
