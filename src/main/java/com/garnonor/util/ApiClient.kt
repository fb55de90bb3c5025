package com.garnonor.util

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.garnonor.R

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The app's one request path: posts a JSON object to the server whose base address is the
 * setting R.string.base_url, off the main thread, and hands the answer back on the main thread.
 */
object ApiClient {
    private val executor = Executors.newCachedThreadPool()

    fun post(context: Context, requestBody: String, onResponse: (String) -> Unit, onError: (Throwable) -> Unit) {
        val url = context.getString(R.string.base_url)
        executor.execute {
            val handler = Handler(Looper.getMainLooper())
            try {
                val response = post(url, requestBody)
                handler.post { onResponse(response) }
            } catch (e: Exception) {
                handler.post { onError(e) }
            }
        }
    }

    fun post(url: String, requestBody: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(requestBody.toByteArray()) }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
