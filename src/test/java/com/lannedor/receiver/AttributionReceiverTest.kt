/*
 * Checks the app's install-referrer receiver. It stores the referrer extra, percent-decoded, under
 * referrer in the shared preferences file. It keeps the old value when the extra is absent and
 * stores malformed when decoding fails.
 */
package com.lannedor.receiver

import android.content.Context
import android.content.Intent

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AttributionReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun send(referrer: String?): String? {
        val intent = Intent("com.android.vending.INSTALL_REFERRER")
        if (referrer != null) intent.putExtra("referrer", referrer)
        app.sendBroadcast(intent)
        // Idling lets the receiver run before the stored value is read.
        ShadowLooper.idleMainLooper()
        return app.getSharedPreferences("shared", Context.MODE_PRIVATE).getString("referrer", null)
    }

    @Test
    fun storesDecodedReferrerAndKeepsItWithoutExtra() {
        // %3D decodes to = and %26 decodes to &.
        assertEquals("utm_source=shop&utm_medium=ad", send("utm_source%3Dshop%26utm_medium%3Dad"))
        assertEquals("utm_source=shop&utm_medium=ad", send(null))
    }

    @Test
    fun undecodableReferrerStoresMalformed() {
        assertEquals("malformed", send("a%zz"))
    }
}
