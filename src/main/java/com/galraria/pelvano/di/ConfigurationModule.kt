/*
 * Builds a Koin module that exposes the caller's config, one InternalConfiguration, and the
 * UploadConfiguration taken from it.
 */
package com.galraria.pelvano.di

import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.network.InternalConfiguration
import com.galraria.pelvano.network.UploadConfiguration
import org.koin.core.module.Module
import org.koin.dsl.module

fun configurationModule(userConfig: PelvaNoConfig): Module {
    return module {
        // make sure to always provide the same instance
        single { userConfig }
        single { InternalConfiguration() }
        // Read from the shared InternalConfiguration singleton once, then cached as its own
        // singleton.
        single<UploadConfiguration> { get<InternalConfiguration>().uploadConfiguration }
    }
}
