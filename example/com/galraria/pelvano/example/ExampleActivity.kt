package com.galraria.pelvano.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.halt.OkHttpAPIHaltInterceptor
import com.galraria.pelvano.ui.PelvaNoOverlay
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The example host's screen, with PelvaNo's overlay over it. Its button loads the users and the
 * orders from the API whose address the `example.api` system property gives, through an OkHttp
 * client that hands its calls to PelvaNo.
 */
class ExampleActivity : ComponentActivity() {
    private val client = OkHttpClient.Builder().addInterceptor(OkHttpAPIHaltInterceptor()).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Box(Modifier.fillMaxSize()) {
                Column(Modifier.padding(16.dp)) {
                    Text("Example host")
                    Button(onClick = { load("users", "orders") }) { Text("Load") }
                }
                PelvaNoOverlay()
            }
        }
    }

    /** Calls the API once per path, off the main thread, one after the other. */
    fun load(vararg paths: String) = thread {
        val api = System.getProperty("example.api")!!
        paths.forEach { client.newCall(Request.Builder().url(api + it).build()).execute().close() }
    }
}
