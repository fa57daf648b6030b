/*
 * Converts between Kotlin strings and HTTP bodies for Retrofit: String request bodies are sent as
 * text/plain and String responses are read as raw text. For any other type both methods return
 * null, which tells Retrofit to try the next registered converter factory.
 */
package com.ixverel.beautyplastic.networks

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class StringConverterFactory : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<String, RequestBody>? {
        return if (String::class.java == type) {
            Converter<String, RequestBody> { value -> value.toTextBody() }
        } else {
            null
        }
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, String>? {
        return if (String::class.java == type) {
            Converter<ResponseBody, String> { responseBody -> responseBody.readString() }
        } else {
            null
        }
    }

    private fun String.toTextBody(): RequestBody {
        val text = this
        return text.toRequestBody(TEXT_PLAIN)
    }

    private fun ResponseBody.readString(): String {
        val responseBody = this
        // string() reads the whole body into memory and closes it, decoding with the charset from
        // the response's content type.
        return responseBody.string()
    }

    companion object {
        private val TEXT_PLAIN = "text/plain".toMediaType()
    }
}
