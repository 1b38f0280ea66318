/*
 * Exercises both native modules as JavaScript reaches them. Each test first agrees to the user
 * agreement and starts MainActivity, so SoLoader is initialised and the React context exists.
 * AndroidInfo must expose BuildConfig values and either open a store page or reject with a code.
 * AdaToast must show a centred, styled Snackbar only for valid input and remove it when its
 * duration ends.
 */
package com.lannedor

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Promise
import com.lannedor.androidinfo.AndroidInfoModule
import com.lannedor.toast.AdaToastModule

import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReactModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    /**
     * Records the last resolved value or rejection code, so a test can check which way a call
     * went.
     */
    private class Result : Promise {
        var value: Any? = null
        var code: String? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String, throwable: Throwable) { this.code = code }
    }

    // As JavaScript reaches a module: by its name, from the running React Native instance.
    @Suppress("UNCHECKED_CAST")
    private fun <T> module(name: String) = (app as ReactApplication).reactNativeHost.reactContext.getNativeModule(name) as T

    private fun launchAppMarket(appPackage: String?, marketPackage: String) =
        Result().also { module<AndroidInfoModule>("AndroidInfo").launchAppMarket(appPackage, marketPackage, it) }

    @Before
    fun agreeAndStartMain() {
        val agreement = startApp()
        agreement.findViewById<View>(R.id.confirm).performClick()
        // The agreement screen starts MainActivity through an intent. Setup runs the activity
        // through onResume, so ReactActivity hands it to the React context as the current
        // activity.
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(agreement).nextStartedActivity).setup().get()
    }

    @Test
    fun androidInfoConstants() {
        val expected = mapOf(
            "FLAVOR" to BuildConfig.FLAVOR, "VERSION_CODE" to BuildConfig.VERSION_CODE,
            "VERSION_NAME" to BuildConfig.VERSION_NAME, "BUILD_TYPE" to BuildConfig.BUILD_TYPE,
            "DEBUG" to BuildConfig.DEBUG, "APPLICATION_ID" to BuildConfig.APPLICATION_ID
        )
        assertEquals(expected, module<AndroidInfoModule>("AndroidInfo").constants)
    }

    @Test
    fun launchAppMarketOpensStorePage() {
        // A successful call resolves with true. The masked flag check below allows other flags to
        // be set alongside FLAG_ACTIVITY_NEW_TASK.
        assertEquals(true, launchAppMarket("some.app", "some.market").value)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=some.app", intent.dataString)
        assertEquals("some.market", intent.`package`)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // An empty market package leaves the intent unbound, so any app that handles market URIs
        // may open it.
        launchAppMarket("some.app", "")
        assertNull(shadowOf(app).nextStartedActivity.`package`)

        assertEquals("E_APP_PACKAGE_IS_NULL", launchAppMarket("", "some.market").code)
        assertNull(shadowOf(app).nextStartedActivity)
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // nothing resolves, so the start fails and the module rejects.
        shadowOf(app).checkActivities(true)
        assertEquals("E_APP_MARKET_OPEN_FAILURE", launchAppMarket("some.app", "some.market").code)
    }

    @Test
    fun adaToastShowsSnackbarForItsDuration() {
        val toast = module<AdaToastModule>("AdaToast")
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // Empty text, a duration of zero seconds and a duration of twenty seconds are each
        // expected to show nothing.
        toast.show("", 2.5)
        toast.show("text", 0.0)
        toast.show("text", 20.0)
        // Idling runs any posted show, so zero children proves that none of the three calls
        // displayed a bar.
        ShadowLooper.idleMainLooper()
        assertEquals(0, content.childCount)

        toast.show("text", 2.5)
        ShadowLooper.idleMainLooper()
        val bar = content.getChildAt(0)
        val text = bar.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("text", text.text.toString())
        assertEquals(Gravity.CENTER, (bar.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(R.drawable.snackbar_background, shadowOf(bar.background).createdFromResId)
        assertEquals(Color.WHITE, text.currentTextColor)
        // The duration is in seconds: a 2.5 s bar is still attached at 2.4 s and gone by 2.6 s.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS)
        assertNotNull(bar.parent)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertNull(bar.parent)
    }
}
