/*
 * Gson TypeToken for a plain Any, parsing JSON into generic structures.
 */
package app.remote.api

import com.google.gson.reflect.TypeToken

class ObjectToken : TypeToken<Any>()
