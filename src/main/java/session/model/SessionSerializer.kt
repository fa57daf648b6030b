/*
 * A DataStore serializer that saves a SessionStore as UTF-8 JSON using kotlinx.serialization.
 * Failed reads become CorruptionException, and the default store wraps a freshly generated
 * session.
 */
package session.model

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json

class SessionSerializer(private val sessionGenerator: SessionGenerator) : Serializer<SessionStore> {

    override suspend fun readFrom(input: InputStream): SessionStore =
        try {
            val stringData = input.readBytes().decodeToString()
            Json.decodeFromString(SessionStore.serializer(), stringData)
        } catch (e: Exception) {
            // Any read or decode error is wrapped in a CorruptionException, which DataStore's
            // corruption handling can act on.
            throw CorruptionException("Cannot parse session data", e)
        }

    override val defaultValue: SessionStore
        get() = SessionStore(sessionGenerator.generateSession(null))

    override suspend fun writeTo(t: SessionStore, output: OutputStream) {
        output.write(Json.encodeToString(SessionStore.serializer(), t).encodeToByteArray())
    }
}
