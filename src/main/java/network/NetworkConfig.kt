package network

import app.network2.RetrofitAppHeaderInterceptor
import com.ixverel.beautyplastic.networks.StringConverterFactory
import retrofit2.Converter

sealed interface NetworkConfig {
    /**
     * Only baseUrl is required; the converter defaults to the raw-string one the client reads.
     */
    data class RetrofitConfig(
        val baseUrl: String,
        val logLevel: LogLevelSetting? = null,
        val appHeaderInterceptor: RetrofitAppHeaderInterceptor? = null,
        val factory: Converter.Factory = StringConverterFactory()
    ) : NetworkConfig
}
