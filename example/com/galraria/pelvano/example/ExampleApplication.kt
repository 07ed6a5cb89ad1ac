package com.galraria.pelvano.example

import android.app.Application
import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.network.InternalConfiguration
import com.galraria.pelvano.shared.initialize
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The example host's Application: starts PelvaNo, then points it at the backend whose address the
 * `pelvano.backend` system property gives (the stand-in in stubs/, for the example run).
 */
class ExampleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        PelvaNo.initialize(this, PelvaNoConfig.Builder().apiKey(API_KEY).projectId(PROJECT_ID).build())
        loadKoinModules(module { single { InternalConfiguration(baseUrl = System.getProperty("pelvano.backend")!!) } })
    }

    companion object {
        const val API_KEY = "example-key"
        const val PROJECT_ID = "example-project"
    }
}
