/*
 * Wraps another converter factory so that request encoding passes straight through, while each
 * decoded response that is a BaseRepo has update() called on it before Retrofit returns it.
 */
package io.channel.plugin.android.network

import com.dordavel.channel.plugin.android.model.repo.BaseRepo

import io.channel.okhttp3.RequestBody
import io.channel.okhttp3.ResponseBody
import io.channel.retrofit2.Converter
import io.channel.retrofit2.Retrofit

import java.lang.reflect.Type

internal class BaseRepoConverterFactory(
    private val delegate: Converter.Factory
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val converter = delegate.responseBodyConverter(type, annotations, retrofit)
        // Returning null when the delegate cannot handle the type lets Retrofit try the next
        // registered factory.
        return if (converter == null) {
            null
        } else {
            Converter {
                // apply returns the decoded object itself, so callers get the same instance after
                // the update.
                converter.convert(it)
                    .apply { if (this is BaseRepo) update() }
            }
        }
    }
}
