package com.galraria.pelvano.di

/**
 * These values are lookup names; renaming one breaks every place still resolving the old string.
 */
const val HaltEnabledProvider = "halt_enabled_provider"

// dependency names for trace formatters
const val NETWORK_TRACE_LOGGING_FORMATTER = "network_trace_formatter_logging"
const val NETWORK_TRACE_EXPORT_FORMATTER = "network_trace_formatter_export"

// dependency names for trace formatter configurations
const val NETWORK_TRACE_LOGGING_CONFIG = "network_trace_logging_config"
const val NETWORK_TRACE_EXPORT_CONFIG = "network_trace_export_config"
