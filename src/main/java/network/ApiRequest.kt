package network

/**
 * The body of a request: JSON ([Json] and its forms) or url-encoded form fields ([Form] and its
 * forms). toRequestBody turns it into the OkHttp body.
 */
sealed interface ApiRequest {
    open class Json(val body: Map<String, Any?>) : ApiRequest

    open class Form(params: Map<String, Any?>) : ApiRequest {
        val fields: Map<String, Any?> = params
    }

    class Body(body: Map<String, Any?>) : Json(body)

    class MapBody(params: Map<String, Any?>) : Json(params)

    class Fields(fields: Map<String, Any?>) : Form(fields)
}
