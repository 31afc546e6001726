/*
 * Robolectric tests that start the keyboard through the Keyboard helper and check what it shows
 * and sends, against the HTTP server at the api.base.url system property. Each scenario first
 * calls StandIn.restart, sometimes with a lambda that edits the JSON data, or StandIn.stop, then
 * starts the keyboard, because what the keyboard shows depends on the server's answers at start.
 * The private helpers wait for list content, press on-screen keys by their labels and read each
 * list row's first text. Results are checked as a received content URI, a started activity, a
 * toast, or the server's own state read back with server().
 */
package com.evbevik.grammarfix.android

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URI
import java.net.URL
import kotlin.concurrent.thread

/**
 * The qualifiers fix a 360×800 dp screen at xxhdpi (3 px per dp), so layouts measure the same on
 * every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class OtherJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The stand-in's answer to an authorised GET. */
    private fun server(path: String): JsonNode {
        val c = URL(System.getProperty("api.base.url") + path).openConnection() as HttpURLConnection
        // The header is sent in the form "Token <token>", using StandIn.TOKEN.
        c.setRequestProperty("Authorization", "Token ${StandIn.TOKEN}")
        // A non-2xx answer makes HttpURLConnection throw an IOException here instead of returning
        // an error body, so a failed call fails the test.
        return c.inputStream.use { ObjectMapper().readTree(it) }
    }

    /**
     * Both checks are made inside the awaited condition, so a list that is still loading, or that
     * shows other items, keeps the wait going.
     */
    private fun Keyboard.listed(text: String) =
        await { view<ViewGroup>(R.id.dkcontent_ct).childCount > 0 && text in texts(topList()) }

    /**
     * View.isShown is true only when the view and every ancestor are visible and the view is
     * attached to a window.
     */
    private fun Keyboard.shown(id: Int) = view<View>(id).isShown

    private fun Keyboard.text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Parents come before their children, in child order, so the position-based picks in keys
     * depend on the layout's order of views.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Presses the keys of the keyboard in [board] labelled [labels]; "⇧" shift, "⌫" delete, "⏎" enter. */
    private fun Keyboard.keys(board: View, vararg labels: String) = labels.forEach { label ->
        val all = views(board)
        // Shift, delete and enter are found by position among the ImageViews in tree order: shift
        // is the first, delete the second to last and enter the last. The tap goes to the image's
        // parent.
        val images = all.filterIsInstance<ImageView>()
        // Other labels, including mode keys such as "!#1" and "ABC", must match a key's shown text
        // exactly, so after shift the capital is needed. first throws NoSuchElementException when
        // no key shows the label.
        when (label) {
            "⇧" -> tap(images[0].parent as View)
            "⌫" -> (images[images.size - 2].parent as View).run {
                // Delete gets a raw DOWN then UP pair at (0, 0) with time 0, dispatched straight
                // to the key rather than through tap.
                for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                    dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 0f, 0f, 0))
                idle()
            }
            "⏎" -> tap(images.last().parent as View)
            else -> tap(all.first { it is TextView && it.text.toString() == label }.parent as View)
        }
    }

    /**
     * RecyclerView.childCount counts only attached rows, so rows outside the laid-out area are not
     * listed.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)).first() }

    /** Job 6: an image item goes inline to an editor that takes PNGs, else to a chooser for its app. */
    @Test
    fun imageItemIsCachedAndSharedThroughFileProvider() {
        // A missing image (404) or one cut off midway shows the error and leaves nothing cached.
        val cut = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        // Each connection has its request read (up to 8192 bytes) and gets an answer that promises
        // 1000 bytes but sends 10, then is closed, so the download is cut short. use yields Unit,
        // never null, so break runs only once accept fails after cut is closed.
        thread {
            while (true) runCatching { cut.accept() }.getOrNull()?.use {
                it.getInputStream().read(ByteArray(8192))
                it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".toByteArray())
            } ?: break
        }
        // The first URL uses the {base} form and names a file that does not exist, giving a 404;
        // the second points at the socket above.
        for (url in listOf("{base}/files/missing.png", "http://127.0.0.1:${cut.localPort}/cut.png")) {
            // The test expects this fourth file of the first collection to be the "Sample picture"
            // item it taps next.
            StandIn.restart { (it["collections"][0]["files"][3] as ObjectNode).put("content", url) }
            val k = Keyboard.start()
            k.listed("Sample picture")
            k.tapRow(k.topList().findViewById(R.id.contents_rv), "Sample picture")
            await { k.shown(R.id.ime_error_part) }
            assertEquals(app.getString(R.string.error_connect_server), k.text(R.id.ime_error_message))
            // listFiles returns null for a missing folder, so the !! also requires ImeImages to
            // exist after the failure, but be empty.
            assertEquals(0, File(app.externalCacheDir, "ImeImages").listFiles()!!.size)
        }
        // Closing the socket makes accept fail, which ends the thread's loop.
        cut.close()

        StandIn.restart()
        val got = mutableListOf<Uri>()
        // The editor takes image/png through OnReceiveContentListener, so the image can be
        // committed inline. Returning null marks the whole payload as consumed, and only the first
        // clip item's URI is kept.
        var k = Keyboard.start {
            it.setOnReceiveContentListener(arrayOf("image/png")) { _, payload -> got += payload.clip.getItemAt(0).uri; null }
        }
        k.listed("Sample picture")
        k.tapRow(k.topList().findViewById(R.id.contents_rv), "Sample picture")
        await { got.isNotEmpty() }
        assertEquals("app.keygo.android.nn.evbevik.file_share", got[0].authority)
        // single() also asserts that exactly one file was copied into SharedFiles.
        val shared = File(app.getExternalFilesDir(null), "SharedFiles").listFiles()!!.single()
        assertTrue(File("stubs/files/sample.png").readBytes().contentEquals(shared.readBytes()))

        // This editor has no receive-content listener, so the image goes through a chooser
        // instead.
        k = Keyboard.start()
        k.listed("Sample picture")
        StandIn.stop() // the second send must come from the cache
        k.tapRow(k.topList().findViewById(R.id.contents_rv), "Sample picture")
        var chooser: Intent? = null
        await { chooser = k.startedActivity(); chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(k.editor.context.packageName, send.`package`)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("app.keygo.android.nn.evbevik.file_share", uri.authority)
        // Exactly one cached image remains, and with the server stopped the chooser's stream could
        // only have come from it.
        assertEquals(1, File(app.externalCacheDir, "ImeImages").listFiles()!!.size)
    }

    /** Job 11: the grid's text type opens the keyboard's own editor, which creates the item. */
    @Test
    fun newTextItemIsTypedAndCreatedInsideTheKeyboard() {
        StandIn.restart()
        val k = Keyboard.start()
        k.listed("Greeting")
        // Opens the text editor from the top list: the add icon, then its options menu, then the
        // "Text" row.
        val openEditor = {
            val list = k.topList()
            k.tap(list.findViewById<View>(R.id.add_icon))
            k.tap(list.findViewById<View>(R.id.add_options_3dot))
            k.tapRow(list.findViewById(R.id.contents_rv1), "Text")
            assertTrue(k.shown(R.id.abc_view))
        }
        val abc = k.view<View>(R.id.abc_view).findViewById<View>(R.id.abc_chars_container)
        openEditor()
        // Shift capitalises only the next letter: "Z" is found as a capital key, then "z" as a
        // small one, giving "Zz".
        k.keys(abc, "⇧", "Z", "z")
        assertEquals("Zz", k.text(R.id.title_et))
        k.tap(R.id.abc_edittext_back)
        assertEquals("", k.text(R.id.title_et))
        assertFalse(k.shown(R.id.abc_view))
        assertTrue(k.shown(R.id.ime_view))

        openEditor()
        // Traced: "m", "y" and a space give "my "; shift and "N" give "my N"; then "ote"; "!#1"
        // switches to symbols for "!", "ABC" switches back, and the last space gives "my Note! ".
        k.keys(abc, "m", "y", " ", "⇧", "N", "o", "t", "e", "!#1", "!", "ABC", " ")
        assertEquals("my Note! ", k.text(R.id.title_et))
        k.view<EditText>(R.id.content_et).requestFocus()
        k.keys(abc, " ")
        assertFalse(k.view<View>(R.id.abc_edittext_done).isEnabled)
        // A double shift keeps capitals on, since "K" must still be found as a capital after "O".
        // The third shift releases it, enter adds "\n", and "x" is typed then deleted, leaving "
        // OK\n".
        k.keys(abc, "⇧", "⇧", "O", "K", "⇧", "⏎", "x", "⌫")
        assertEquals(" OK\n", k.text(R.id.content_et))
        assertTrue(k.view<View>(R.id.abc_edittext_done).isEnabled)

        // The edit gives the first user's first collection role 3, which the asserts below expect
        // to be refused as read-only.
        StandIn.restart { ((it["users"][0]["collections"][0]) as ObjectNode).put("role", 3) }
        k.tap(R.id.abc_edittext_done)
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You can't add to this collection: it is read-only for you.", ShadowToast.getTextOfLatestToast())
        // A refused create keeps both fields as typed.
        assertEquals("my Note! ", k.text(R.id.title_et))
        assertEquals(" OK\n", k.text(R.id.content_et))

        StandIn.restart()
        k.tap(R.id.abc_edittext_done)
        k.listed("my Note!")
        assertFalse(k.shown(R.id.abc_view))
        val files = server("/api/collections?with_files=true")[0]["collection"]["files"]
        // The item reached the server trimmed: "my Note! " became "my Note!" and " OK\n" became
        // "OK".
        assertTrue(files.any { it["name"].asText() == "my Note!" && it["content"].asText() == "OK" })
    }

    /** Job 12: search by name over all collections, the send history, and a detail's send. */
    @Test
    fun searchFindsItemsShowsHistoryAndSendsFromDetail() {
        StandIn.restart()
        val k = Keyboard.start()
        k.listed("Greeting")
        val input = k.view<View>(R.id.search_input_view)
        val results = k.view<RecyclerView>(R.id.search_content_rv)
        k.tap(R.id.ime_search_icon)
        k.keys(input, "⇧", "O", "f")
        // "Of" matches names across all collections regardless of case; the later "of" gives the
        // same two rows.
        assertEquals(listOf("Sign-off", "Office hours"), rows(results))
        k.keys(input, "⌫", "⌫") // no history yet: the results go
        assertEquals(emptyList<String>(), rows(results))
        assertTrue(k.shown(R.id.search_empty))
        k.tap(R.id.search_back)

        val list = k.topList().findViewById<RecyclerView>(R.id.contents_rv)
        // Each tap sends the item, adding Greeting and then Home address to the send history.
        k.tapRow(list, "Greeting")
        k.tapRow(list, "Home address")
        k.tap(R.id.ime_search_icon)
        k.keys(input, "o", "f")
        assertEquals("of", k.text(R.id.search_et))
        assertEquals(listOf("Sign-off", "Office hours"), rows(results))
        k.keys(input, "x")
        assertTrue(k.shown(R.id.search_empty))
        k.keys(input, "⌫", "⌫", "⌫", "v", "o")
        assertEquals(listOf("Voice memo"), rows(results))

        k.tapRow(results, "Voice memo")
        val detail = k.view<ViewGroup>(R.id.content_detail_ct)
        assertEquals("Voice memo", k.text(R.id.cd_title))
        assertEquals("01:05", k.text(R.id.cd_voice_duration))
        k.tap(R.id.cd_card)
        assertTrue(k.editor.text.endsWith("Running ten minutes late, see you soon."))
        // The usage reaches 3 after three sends: Greeting, Home address and Voice memo.
        await { server("/api/subscriptions/current")["current_usage"].asInt() == 3 }
        k.tap(detail.findViewById<View>(R.id.back_icon))
        assertEquals(0, detail.childCount)
        k.tap(R.id.search_back)
        assertFalse(k.shown(R.id.ime_search_result))

        k.tap(R.id.ime_search_icon)
        // With an empty query, the results are the send history, latest first.
        assertEquals(listOf("Voice memo", "Home address", "Greeting"), rows(results))
        assertTrue(views(results).filter { it.id == R.id.search_item_history }.all { it.isShown })
    }

    /** Job 14: a reached quota shows the upgrade view; a paid anonymous account the sign-up view. */
    @Test
    fun usageQuotaShowsUpgradeAndPaidAnonymousShowsSignUp() {
        // The first user starts with 20 sends this month, which the test expects to have reached
        // the plan's quota.
        StandIn.restart { (it["users"][0] as ObjectNode).put("sends_this_month", 20) }
        var k = Keyboard.start()
        k.listed("Greeting")
        await { k.shown(R.id.upgrade_view) }
        k.tapRow(k.topList().findViewById(R.id.contents_rv), "Greeting")
        assertEquals("", k.editor.text.toString())
        assertEquals(20, server("/api/subscriptions/current")["current_usage"].asInt())
        k.tap(R.id.upgrade_button)
        assertEquals(Uri.parse("keygo://page/payment"), k.startedActivity()!!.data)

        // The stand-in never answers paid: this test alone serves a paid plan on its port.
        StandIn.stop()
        // Listens on the port of api.base.url, so the keyboard reaches this server unchanged; the
        // port is free only because StandIn.stop ran first.
        val paid = HttpServer.create(InetSocketAddress("127.0.0.1", URI(System.getProperty("api.base.url")).port), 0)
        // Serves a paid plan with usage_quota -1 and no usage, no forced update, and an empty JSON
        // array for any other path.
        paid.createContext("/") { ex ->
            val body = when (ex.requestURI.path) {
                "/api/subscriptions/current" -> """{"id":7,"plan":{"id":2,"is_paid":true,"usage_quota":-1},"current_usage":0}"""
                "/api/settings" -> """{"force_update":false}"""
                else -> "[]"
            }.toByteArray()
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        paid.start()
        try {
            k = Keyboard.start { prefs().edit().putBoolean("flutter.is_anonymous_account", true).commit() }
            await { k.shown(R.id.signup_view) }
            assertFalse(k.shown(R.id.upgrade_view))
            k.tap(R.id.next_button)
            assertEquals(Uri.parse("keygo://"), k.startedActivity()!!.data)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            paid.stop(0)
        }
    }

    /** Job 15: force_update shows the overlay, whose button opens app_url. */
    @Test
    fun forcedUpdateShowsOverlayThatOpensAppUrl() {
        StandIn.restart { (it["settings"] as ObjectNode).put("force_update", true) }
        val k = Keyboard.start()
        await { k.shown(R.id.force_update_view) }
        assertEquals("A new version is available", k.text(R.id.update_title))
        assertEquals("Update the app to keep using the keyboard.", k.text(R.id.update_message))
        k.tap(R.id.button_update)
        val intent = k.startedActivity()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://www.example.com/app"), intent.data)
    }

    /** Job 16: at start, the server's JSON message or the connect error shows; OK hides it. */
    @Test
    fun startErrorsShowServerMessageOrConnectError() {
        StandIn.restart()
        // The unknown token is refused with a JSON message, and the error part shows that message
        // as given.
        var k = Keyboard.start("unknown-token")
        await { k.shown(R.id.ime_error_part) }
        assertEquals("Invalid token.", k.text(R.id.ime_error_message))
        k.tap(R.id.ime_error_positive_button)
        assertFalse(k.shown(R.id.ime_error_part))

        // With no server listening, the keyboard shows its own connect-error string instead.
        StandIn.stop()
        k = Keyboard.start()
        await { k.shown(R.id.ime_error_part) }
        assertEquals(app.getString(R.string.error_connect_server), k.text(R.id.ime_error_message))
    }
}
