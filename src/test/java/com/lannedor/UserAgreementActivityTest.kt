/*
 * Drives the launcher activity through Robolectric as the user agreement screen. Agreeing, by
 * confirm or by the positive button of the dialog behind confirm2, must store isAgreement and
 * agreementVersion 5, finish the screen and start MainActivity. Disagreeing finishes the screen
 * without storing anything or starting anything. The text's two links open ProtocolDetailActivity
 * on bundled HTML.
 */
package com.lannedor

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import com.facebook.soloader.SoLoader

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Starts the app as Android does: the launcher activity that the manifest names. */
fun startApp(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // The !! fails the test at once if the manifest names no launcher activity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val launcher = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(launcher, intent).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class UserAgreementActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the preference file the agreement screen writes, so tests read and seed the stored
     * choice here.
     */
    private val prefs = app.getSharedPreferences("user_agreement.xml", Context.MODE_PRIVATE)

    private fun assertAgreed(activity: Activity) {
        assertTrue(prefs.getBoolean("isAgreement", false))
        assertEquals(5, prefs.getInt("agreementVersion", 0))
        assertTrue(activity.isFinishing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // React Native refuses to start unless initReactNative() ran.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    private fun clickDialogButton(activity: Activity, which: Int) {
        // confirm2 opens an AlertDialog; idling afterwards runs whatever the chosen button posted.
        activity.findViewById<View>(R.id.confirm2).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun firstLaunchShowsAgreement() {
        val activity = startApp()
        val text = activity.findViewById<TextView>(R.id.text1).text
        println("${activity.javaClass.simpleName}: $text")
        // Characters 41 to 53 hold both linked titles; the first link starts at 41 and the second
        // covers 48.
        assertEquals("《服务条款》与《隐私政策》", text.substring(41, 54))
    }

    @Test
    fun linksOpenProtocols() {
        val activity = startApp()
        val text1 = activity.findViewById<TextView>(R.id.text1)
        // For each link, the span at one character inside it must be the only one there. Clicking
        // it starts ProtocolDetailActivity, which is built here from the started intent.
        for ((start, title, file) in listOf(
            Triple(41, "服务条款", "terms_and_conditions.html"),
            Triple(48, "隐私政策", "privacy_policy.html")
        )) {
            (text1.text as Spanned).getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(text1)
            val detail = Robolectric.buildActivity(
                ProtocolDetailActivity::class.java, shadowOf(activity).nextStartedActivity
            ).setup().get()
            assertEquals(title, detail.findViewById<TextView>(R.id.title_text).text.toString())
            val webView = shadowOf(detail.findViewById<WebView>(R.id.web_view))
            assertEquals("file:///android_asset/protocol/$file", webView.lastLoadedUrl)
            // Opening and closing the asset throws if the HTML file is not bundled, so the URL
            // must point at a real file.
            app.assets.open("protocol/$file").close()
        }
    }

    @Test
    fun backClosesProtocolAndParamKeepsOrderThroughParcel() {
        val parcel = Parcel.obtain()
        ProtocolDetailParam("title", "url").writeToParcel(parcel, 0)
        // Rewinding is needed before reading; the round trip shows that the fields are read back
        // in the order they were written.
        parcel.setDataPosition(0)
        val param = ProtocolDetailParam.CREATOR.createFromParcel(parcel)
        assertEquals("title" to "url", param.title to param.url)
        val detail = Robolectric.buildActivity(
            ProtocolDetailActivity::class.java, Intent().putExtra("param", param)
        ).setup().get()
        detail.findViewById<View>(R.id.back).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun confirmAgreesThenStartsReactNative() {
        val activity = startApp()
        // SoLoader starts uninitialised, so only the confirm click can have run initReactNative.
        assertFalse(SoLoader.isInitialized(app))
        activity.findViewById<View>(R.id.confirm).performClick()
        assertAgreed(activity)
    }

    @Test
    fun dialogDisagreeExitsAndAgreeAgrees() {
        val activity = startApp()
        clickDialogButton(activity, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
        // Disagreeing leaves no stored choice, so the next launch shows the agreement again.
        assertFalse(prefs.contains("isAgreement"))
        assertNull(shadowOf(activity).nextStartedActivity)

        val again = startApp()
        clickDialogButton(again, DialogInterface.BUTTON_POSITIVE)
        assertAgreed(again)
    }

    @Test
    fun laterLaunchSkipsAgreementOnlyAtCurrentVersion() {
        // At version 4 the agreement is out of date, so the screen stays open; at version 5 it
        // finishes and hands over to MainActivity straight away.
        prefs.edit().putBoolean("isAgreement", true).putInt("agreementVersion", 4).commit()
        assertFalse(startApp().isFinishing)
        prefs.edit().putInt("agreementVersion", 5).commit()
        val activity = startApp()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
