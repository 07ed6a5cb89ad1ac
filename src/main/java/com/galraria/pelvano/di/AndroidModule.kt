/*
 * Registers Koin definitions for Android-backed platform services, each built from a Context
 * resolved from the same container. A Context must therefore be registered before any of these is
 * first requested.
 */
package com.galraria.pelvano.di

import android.content.Context
import com.galraria.pelvano.features.common.FileCompressor
import com.galraria.pelvano.features.sharing.getFileSharer
import com.galraria.pelvano.shared.GZipFileCompressor
import com.galraria.pelvano.shared.getBuildInfoProvider
import com.galraria.pelvano.shared.getDataStore
import com.galraria.pelvano.shared.getDeviceInfoProvider
import com.galraria.pelvano.shared.getPathProvider
import org.koin.dsl.module

val platformModule = module {
    single {
        getDeviceInfoProvider(get() as Context)
    }

    single {
        getBuildInfoProvider(get() as Context)
    }

    single() {
        getDataStore(get() as Context)
    }

    single {
        getPathProvider(get() as Context)
    }

    single {
        getFileSharer(get() as Context)
    }

    // factory creates a new GZipFileCompressor on every request and binds it under FileCompressor,
    // while the single definitions above are created once and shared.
    factory<FileCompressor> {
        GZipFileCompressor()
    }
}
