package network

import app.network2.RetrofitAppHeaderInterceptor
import converter.ConverterFactory
import converter.JsonConverterFactory

sealed interface NetworkConfig {
    /**
     * Only baseUrl is required; the converter defaults to JSON.
     */
    data class Retrofit(
        val baseUrl: String,
        val logLevel: LogLevelSetting? = null,
        val appHeaderInterceptor: RetrofitAppHeaderInterceptor? = null,
        val factory: ConverterFactory = JsonConverterFactory()
    ) : NetworkConfig
}
