/*
 * Registers the Koin bindings for issue reporting: a singleton zip attachment provider, a new data
 * source on each request, and an issues repository built eagerly at container start, with its five
 * dependencies resolved by type.
 */
package com.galraria.pelvano.features.reporting

import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.PelvaNoPaths
import com.galraria.pelvano.datasource.PelvaNoDataSource
import com.galraria.pelvano.datasource.PelvaNoDataSourceImpl
import com.galraria.pelvano.features.common.PathFilter
import com.galraria.pelvano.features.common.ZipAttachmentProvider
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.network.PelvaNoApi
import com.galraria.pelvano.network.UploadConfiguration

import kotlinx.io.files.Path

import org.koin.dsl.module

val issueReportingModule = module {

    single<AttachmentProvider> {
        ZipAttachmentProvider(
            Path(get<PelvaNoPaths>().pelvaNoRoot),
            Path(get<PelvaNoPaths>().temp),
            object : PathFilter {
                // Accepts only paths whose string form contains "trace".
                override fun accept(path: Path): Boolean = path.toString().contains("trace")
            },
            get()
        )
    }

    factory<PelvaNoDataSource> {
        // inject returns a lazy handle, so the API is resolved on first use rather than when the
        // data source is created.
        val api = inject<PelvaNoApi>()
        val config = get<PelvaNoConfig>()
        val bus = get<EventBus>()
        val configuration = get<UploadConfiguration>()
        PelvaNoDataSourceImpl(
            api,
            config,
            configuration,
            bus
        )
    }

    single<IssuesRepository>(createdAtStart = true) {
        PelvaNoIssuesRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
