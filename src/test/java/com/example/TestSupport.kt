package com.example

import android.os.Looper
import java.net.ServerSocket
import java.net.Socket
import org.robolectric.Shadows.shadowOf

/**
 * Unless mvg.baseUrl already names a server, starts the API stand-in from stubs/ once and points
 * MvgApiClient at it, before its first use.
 */
object StandIn {
    init {
        if (System.getProperty("mvg.baseUrl") == null) {
            val port = ServerSocket(0).use { it.localPort }
            val server = ProcessBuilder("python3", "stubs/mvg_api_standin.py", "$port", "stubs/locations.json")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread(server::destroy))
            System.setProperty("mvg.baseUrl", "http://127.0.0.1:$port/")
            waitUntil { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
        }
    }

    fun start() = Unit
}

/** Runs the main looper until the condition holds, failing after ten seconds. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
