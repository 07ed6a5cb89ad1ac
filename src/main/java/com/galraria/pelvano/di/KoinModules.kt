/*
 * Builds the Koin module that wires shared app services and the network stack. The Ktorfit
 * singleton wraps one Ktor HttpClient with JSON decoding, println logging, one shared timeout,
 * status validation and an API key header. PelvaNoApi is created from that Ktorfit, so every API
 * call goes through the same client. A factory assembles PelvaNoApiInterceptor from a logging
 * interceptor and a halt interceptor, resolving their formatter, file logger and halt flag by
 * qualifier. PelvaNoConfig, InternalConfiguration and PlatformPathProvider are only resolved here
 * and must be available in the container before these definitions are first requested.
 */
package com.galraria.pelvano.di

import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.PelvaNoPaths
import com.galraria.pelvano.features.common.HttpFileLogger
import com.galraria.pelvano.features.halt.PelvaNoApiHaltInterceptor
import com.galraria.pelvano.features.halt.requestHaltModule
import com.galraria.pelvano.features.interceptor.ApiInterceptor
import com.galraria.pelvano.features.interceptor.PelvaNoApiInterceptor
import com.galraria.pelvano.features.networktrace.NetworkTraceFormatter
import com.galraria.pelvano.features.networktrace.networkTraceModule
import com.galraria.pelvano.features.reporting.issueReportingModule
import com.galraria.pelvano.features.reporting.NetworkLoggingInterceptor
import com.galraria.pelvano.features.sharing.PlatformSharer
import com.galraria.pelvano.features.sharing.fileSharer
import com.galraria.pelvano.foundation.core.DateTimeProvider
import com.galraria.pelvano.foundation.core.SystemTimeProvider
import com.galraria.pelvano.foundation.core.ValueProvider
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.events.EventBusImpl
import com.galraria.pelvano.foundation.navigation.NaviController
import com.galraria.pelvano.network.ApiException
import com.galraria.pelvano.network.PelvaNoApi
import com.galraria.pelvano.network.InternalConfiguration
import com.galraria.pelvano.network._PelvaNoApiImpl
import com.galraria.pelvano.shared.PlatformPathProvider

import de.jensklingenberg.ktorfit.Ktorfit

import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

import org.koin.core.qualifier.named
import org.koin.dsl.module

val sharedModule = module {
    // Registered as a single, so the halt interceptor and every other consumer post to and read
    // from one bus instance.
    single<EventBus> { EventBusImpl(1) }
    single { NaviController() }

    // A factory, so each injection gets a new SystemTimeProvider.
    factory<DateTimeProvider> { SystemTimeProvider() }

    // Recomputed on every injection from the platform's appBasePath.
    factory {
        PelvaNoPaths(
            platformRoot = get<PlatformPathProvider>().appBasePath
        )
    }

    // The single always hands out the same fileSharer value.
    single<PlatformSharer> { fileSharer }

    // region :::::::::::::::::::::::::::::: Network modules ::::::::::::::::::::::::::::::::::::::::

    single<Ktorfit> {
        val userConfig = get<PelvaNoConfig>()
        val internalConfig = get<InternalConfiguration>()

        // Built once inside the Ktorfit singleton, so all API calls share these plugins and their
        // settings.
        val httpClient = HttpClient {
            // Configure ContentNegotiation for JSON serialization/deserialization
            install(ContentNegotiation) {
                json(
                    Json {
                        prettyPrint = true
                        isLenient = true
                        // Unknown response fields are skipped instead of failing decoding;
                        // prettyPrint only changes how request bodies are encoded.
                        ignoreUnknownKeys = true
                    }
                )
            }

            // Configure Logging for HTTP requests and responses
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        println(message)
                    }
                }
                // ALL prints headers and bodies to stdout; only the x-api-key header is masked, so
                // bodies appear unchanged.
                level = LogLevel.ALL
                // Keep the API key out of the logged headers
                sanitizeHeader { header -> header.equals("x-api-key", ignoreCase = true) }
            }

            // Configure request timeouts
            install(HttpTimeout) {
                // One value caps all three phases, e.g. 30000 gives the whole request, the connect
                // and each socket wait 30 seconds each.
                requestTimeoutMillis = internalConfig.timeoutMillis
                connectTimeoutMillis = internalConfig.timeoutMillis
                socketTimeoutMillis = internalConfig.timeoutMillis
            }

            // Error statuses reach the data source as the ApiException it maps for display.
            HttpResponseValidator {
                validateResponse { response ->
                    if (!response.status.isSuccess()) {
                        // Any non-2xx status throws, carrying the code and raw body text, so
                        // callers see an ApiException instead of a response.
                        throw ApiException.fromStatusCode(response.status.value, response.bodyAsText())
                    }
                }
            }

            // API Key to be sent in headers
            install(DefaultRequest) {
                // The key is read when the client is built, so a later change to apiKey does not
                // reach requests from this client.
                header("x-api-key", userConfig.apiKey)
            }
        }

        Ktorfit.Builder()
            .httpClient(httpClient)
            .baseUrl(internalConfig.baseUrl)
            .build()
    }

    single<PelvaNoApi> {
        get<Ktorfit>().create<PelvaNoApi>(_PelvaNoApiImpl())
    }

    // Provide the PelvaNoApiInterceptor with its list of ApiInterceptor instances.
    factory {
        val formatter = get<NetworkTraceFormatter>(named(NETWORK_TRACE_LOGGING_FORMATTER))
        val log = get<HttpFileLogger>()
        val halt = get<ValueProvider<Boolean>>(named(HaltEnabledProvider))

        // The list order is the order in which PelvaNoApiInterceptor receives the interceptors.
        val interceptors = listOf<ApiInterceptor>(
            NetworkLoggingInterceptor(formatter, log),
            PelvaNoApiHaltInterceptor(halt, get<EventBus>())
        )
        // Each injection gets a new interceptor list and wrapper, while the EventBus inside it
        // stays shared.
        PelvaNoApiInterceptor(interceptors)
    }

    // endregion

    includes(
        issueReportingModule,
        requestHaltModule,
        networkTraceModule,
    )
}
