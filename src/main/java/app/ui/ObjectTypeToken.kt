/*
 * A subclass that fixes Gson's TypeToken type argument to Any.
 */
package app.ui

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
