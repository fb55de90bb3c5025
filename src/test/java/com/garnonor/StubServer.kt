package com.garnonor

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView

import com.earnmobilemoneyindia.util.AppConstant
import com.garnonor.util.ApiClient

import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.io.IOException
import java.net.Socket
import java.net.URL

/** Starts stubs/server.py on the address of R.string.base_url, with fresh data for each test. */
class StubServer : ExternalResource() {
    private val log = File.createTempFile("stub-server", ".log")
    private lateinit var process: Process
    val url: String get() = context().getString(R.string.base_url)

    override fun before() {
        val address = URL(url)
        process = ProcessBuilder("python3", "stubs/server.py", address.port.toString())
            .redirectErrorStream(true).redirectOutput(log).start()
        val end = System.currentTimeMillis() + 10000
        while (true) {
            try {
                Socket(address.host, address.port).close()
                return
            } catch (e: IOException) {
                check(System.currentTimeMillis() < end) { "the stub server did not start: " + log.readText() }
                Thread.sleep(50)
            }
        }
    }

    override fun after() {
        process.destroy()
        process.waitFor()
        log.delete()
    }

    /** How many requests the server has answered, from its log. */
    fun requestCount() = log.readLines().count { "POST" in it }

    fun post(vararg fields: Pair<String, Any>) = JSONObject(ApiClient.post(url, JSONObject(mapOf(*fields)).toString()))
}

fun context(): Context = RuntimeEnvironment.getApplication()

fun signIn(userId: String, mobile: String, password: String) {
    context().getSharedPreferences(AppConstant.PREF_NAME, Context.MODE_PRIVATE).edit()
        .putString(AppConstant.USER_ID, userId).putString(AppConstant.MOBILE, mobile)
        .putString(AppConstant.PASSWORD, password).commit()
}

/** Runs the main looper until the condition holds, while answers arrive from the server. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Types into the fields (id to text) under root, taps the button and returns the toast it leads to. */
fun submit(root: View, button: Int, vararg fields: Pair<Int, String>): String? {
    ShadowToast.reset()
    fields.forEach { root.findViewById<TextView>(it.first).text = it.second }
    root.findViewById<View>(button).performClick()
    waitUntil { ShadowToast.getTextOfLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()
}
