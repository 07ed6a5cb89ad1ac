package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.PelvaNoPaths
import com.galraria.pelvano.di.NETWORK_TRACE_EXPORT_CONFIG
import com.galraria.pelvano.di.NETWORK_TRACE_EXPORT_FORMATTER
import com.galraria.pelvano.di.NETWORK_TRACE_LOGGING_CONFIG
import com.galraria.pelvano.di.NETWORK_TRACE_LOGGING_FORMATTER
import com.galraria.pelvano.features.common.HttpFileLogger
import com.galraria.pelvano.features.common.NetworkTracePathProvider
import com.galraria.pelvano.features.networktrace.repository.NetworkTraceRepository
import com.galraria.pelvano.features.networktrace.repository.NetworkTraceRepositoryImpl
import com.galraria.pelvano.features.sharing.NetworkTraceSharingHelper
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin DI module for Network Trace feature.
 * Registers config, formatter, parser, path provider, logger, repository, and sharing helper.
 */
val networkTraceModule = module {

    // Each injection creates a new config; the qualifier keeps it apart from the export config of
    // the same type.
    factory(named(NETWORK_TRACE_LOGGING_CONFIG)) {
        NetworkTraceConfig(
            level = Level.BODY,
            dateTimeFormat = ISODateTimeFormat.Millis
        )
    }

    /**
     * Config for export/archive: all flags off, default level and date format.
     */
    factory(named(NETWORK_TRACE_EXPORT_CONFIG)) {
        NetworkTraceConfig()
    }

    factory<NetworkTracePathProvider> {
        // Built on every injection, so the root is read from PelvaNoPaths each time.
        PelvaNoNetworkTracePathProvider(get<PelvaNoPaths>().networkTraceRoot)
    }

    factory<NetworkTraceFormatter>(named(NETWORK_TRACE_LOGGING_FORMATTER)) {
        PelvaNoAPILogFormatterV1(
            logFormatConfig = get(named(NETWORK_TRACE_LOGGING_CONFIG)),
            dateTimeProvider = get()
        )
    }

    factory<NetworkTraceFormatter>(named(NETWORK_TRACE_EXPORT_FORMATTER)) {
        PelvaNoAPILogFormatterV1(
            logFormatConfig = get(named(NETWORK_TRACE_LOGGING_CONFIG)),
            dateTimeProvider = get()
        )
    }

    // Parser and detector take the same logging config as the logging formatter, so all three are
    // built from one set of settings.
    factory<NetworkTraceParser> {
        PelvaNoAPILogParserV1(config = get(named(NETWORK_TRACE_LOGGING_CONFIG)))
    }

    factory<NetworkTraceDetector> {
        PelvaNoAPILogDetectorV1(config = get(named(NETWORK_TRACE_LOGGING_CONFIG)))
    }

    factory<HttpFileLogger> {
        HttpFileLogger(
            logDetector = get(),
            networkTraceProvider = get()
        )
    }

    // Single, unlike the factories here, so every consumer shares one repository instance;
    // createdAtStart subscribes it to the bus when Koin starts, so trace requests get answered.
    single<NetworkTraceRepository>(createdAtStart = true) {
        NetworkTraceRepositoryImpl(
            traceProvider = get(),
            parser = get(),
            eventBus = get()
        )
    }

    factory<NetworkTraceSharingHelper> {
        // Both formatter bindings carry a qualifier, so the name must be given here; an
        // unqualified get for NetworkTraceFormatter would find no matching definition.
        NetworkTraceSharingHelper(
            networkTraceProvider = get(),
            fileCompressor = get(),
            pathProvider = get(),
            logFormatter = get(named(NETWORK_TRACE_EXPORT_FORMATTER))
        )
    }
}
