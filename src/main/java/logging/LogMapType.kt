/*
 * Captures the generic type Map<String, Any?> as a Gson TypeToken for reading JSON into maps.
 */
package logging

import com.google.gson.reflect.TypeToken

class LogMapType : TypeToken<Map<String, Any?>>()
