/*
 * Unit tests that drive single rules of the keyboard module directly, without its UI: the
 * input-method checks and picker call of the main app, SubsManager's quota check, DKContent type
 * flags and icons, AuthInterceptor's headers and timeout, the send history, and small file and
 * text helpers. setUp runs before each test and empties the preferences, so a token or history
 * left by another test does not carry over. Tests that change static state restore it in a finally
 * block.
 */
package com.evbevik.grammarfix.android

import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.bean.Plan
import com.evbevik.grammarfix.android.bean.Subscription
import com.evbevik.grammarfix.android.helper.SettingHelper
import com.evbevik.grammarfix.android.ime.SubsManager
import com.evbevik.grammarfix.android.network.AuthInterceptor
import com.evbevik.grammarfix.android.utils.formatDuration
import com.evbevik.grammarfix.android.utils.getFileExtension
import com.evbevik.grammarfix.android.utils.getMimeTypeForImage
import com.evbevik.grammarfix.android.utils.removePrefixHttpAndWWW
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        createImeService()
        prefs().edit().clear().commit()
    }

    /** Job 18: the main app's calls in ImeUtils.kt. */
    @Test
    fun mainAppCallsSeeAndOpenTheSystemsInputMethods() {
        val id = "app.keygo.android"
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java))
        fun ime(pkg: String) = InputMethodInfo(pkg, "$pkg.Ime", "Ime", null)
        imm.setEnabledInputMethodInfoList(listOf(ime("com.other")))
        // Only an enabled input method from the app's own package counts as added.
        assertFalse(isKeyboardAdded(app, id))
        imm.setEnabledInputMethodInfoList(listOf(ime("com.other"), ime(id)))
        assertTrue(isKeyboardAdded(app, id))

        // Three cases follow: no default input method, a default from another package, and the
        // app's own IME written as "package/.class".
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, null)
        assertFalse(isKeyboardSetDefault(app, id))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Ime")
        assertFalse(isKeyboardSetDefault(app, id))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "$id/.ime.FastInputIME")
        assertTrue(isKeyboardSetDefault(app, id))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        openImeSystemSettings(activity)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // The system's side of InputMethodManager, to see the picker asked for.
        val calls = mutableListOf<String>()
        // These hidden platform classes are reached by reflection. The cached service is swapped
        // for a proxy that records each called method's name and returns null.
        val service = Class.forName("com.android.internal.view.IInputMethodManager")
        val invoker = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker")
        val old = ReflectionHelpers.getStaticField<Any>(invoker, "sServiceCache")
        ReflectionHelpers.setStaticField(invoker, "sServiceCache", Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, m, _ ->
            calls += m.name
            null
        })
        try {
            // Without the input-methods feature, showing the picker makes no service call; with
            // it, exactly one showInputMethodPickerFromClient is made.
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_INPUT_METHODS, false)
            showInputMethodPicker(app)
            assertEquals(emptyList<String>(), calls)
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_INPUT_METHODS, true)
            showInputMethodPicker(app)
            assertEquals(listOf("showInputMethodPickerFromClient"), calls)
        } finally {
            // Restores the saved cache, so later tests see the original service.
            ReflectionHelpers.setStaticField(invoker, "sServiceCache", old)
        }
    }

    @Test
    fun subscriptionQuotaRule() {
        fun canUse(quota: Int, used: Int): Boolean {
            SubsManager.updateSubscription(Subscription().apply { plan = Plan().apply { usage_quota = quota }; current_usage = used })
            return SubsManager.canUse()
        }
        try {
            // No subscription at all counts as allowed.
            ReflectionHelpers.setStaticField(SubsManager::class.java, "subscription", null)
            assertTrue(SubsManager.canUse())
            // Quota -1 means no limit, so 500 used is still allowed. With a finite quota, usage
            // must stay below it: 19 of 20 passes, 20 of 20 does not.
            assertTrue(canUse(-1, 500))
            assertTrue(canUse(20, 19))
            assertFalse(canUse(20, 20))
        } finally {
            ReflectionHelpers.setStaticField(SubsManager::class.java, "subscription", null)
        }
    }

    @Test
    fun contentTypeRules() {
        fun of(type: Int) = DKContent().also { it.type = type }
        // Types 21 and 23 are unknown; 27 is neither unknown nor shown as text.
        val types = listOf(1, 7, 9, 10, 20, 21, 23, 24, 26, 27)
        assertEquals(listOf(21, 23), types.filter { of(it).isUnknownType })
        assertEquals(listOf(1, 7, 9, 10, 20, 24, 26), types.filter { of(it).showAsText() })
        assertEquals(listOf(10, 20, 24, 26), types.filter { of(it).sendWithName() })
        // Text icons exist only for types 9, 10, 20, 24 and 26; the other listed types give 0.
        assertEquals(
            listOf(0, 0, R.drawable.tic_phone, R.drawable.tic_address, R.drawable.tic_tiktok, 0, 0, R.drawable.tic_calendar, R.drawable.tic_stripe, 0),
            types.map { of(it).typeIconRes4Text })
    }

    @Test
    fun authInterceptorRules() {
        var seen: Request? = null
        var timeout = 0
        // The second interceptor ends the chain: it records the request and read timeout that
        // AuthInterceptor passed on, and returns an empty 200 without any network.
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor()).addInterceptor { chain ->
            seen = chain.request()
            timeout = chain.readTimeoutMillis()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("".toResponseBody()).build()
        }.build()
        fun send(token: String?, vararg headers: Pair<String, String>): Request {
            prefs().edit().putString("flutter.authToken", token).commit()
            val request = Request.Builder().url("http://localhost/api/x")
            headers.forEach { request.header(it.first, it.second) }
            client.newCall(request.build()).execute()
            return seen!!
        }
        // The third-party marker header is removed and no Authorization is added, even with a
        // token saved.
        val third = send("abc", AuthInterceptor.THIRD_PARTY_REQUEST to "1")
        assertNull(third.header(AuthInterceptor.THIRD_PARTY_REQUEST))
        assertNull(third.header("Authorization"))
        // A bare token gets the "Token " prefix, while the read timeout stays at OkHttp's default
        // of 10 000 ms.
        assertEquals("Token abc", send("abc").header("Authorization"))
        assertEquals(10_000, timeout)
        // A value that already starts with "Bearer " is sent unchanged; with no token, no header
        // is added.
        assertEquals("Bearer x", send("Bearer x").header("Authorization"))
        assertNull(send(null).header("Authorization"))
        // The READ_TIMEOUT header counts seconds: "5" gives 5 000 ms.
        send("abc", AuthInterceptor.READ_TIMEOUT to "5")
        assertEquals(5_000, timeout)
    }

    @Test
    fun sendHistoryKeepsTenLatestWithoutRepeats() {
        (1..11).forEach { SettingHelper.addSendHistory(it) }
        assertEquals((2..11).toList(), SettingHelper.getSendHistory())
        // Re-adding 5 removes its earlier entry and puts it last, so the history holds no repeats.
        SettingHelper.addSendHistory(5)
        assertEquals(listOf(2, 3, 4, 6, 7, 8, 9, 10, 11, 5), SettingHelper.getSendHistory())
    }

    @Test
    fun fileAndTextUtils() {
        // The extension comes from the last path segment with the query dropped, so dots in the
        // host, a folder or "v=1.2" don't count.
        assertEquals(".png", getFileExtension("https://x.example/a.b/pic.png?v=1.2"))
        assertEquals("", getFileExtension("https://x.example/a.b/pic"))
        assertEquals("image/jpeg", getMimeTypeForImage("/c/PIC.JPG"))
        assertEquals("image/png", getMimeTypeForImage("a.png"))
        assertEquals("image/*", getMimeTypeForImage("a.webp"))
        assertEquals("example.com/x", "HTTPS://WWW.example.com/x".removePrefixHttpAndWWW())
        assertEquals("example.com", "http://example.com".removePrefixHttpAndWWW())
        // 3725 seconds is 62 minutes and 5 seconds; minutes are not carried into hours.
        assertEquals("62:05", formatDuration(3725))
    }
}
