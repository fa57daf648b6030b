/*
 * Captures Map<String, Any> so Gson keeps its generic type.
 */
package app.network2

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, Any>>()
