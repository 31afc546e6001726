/*
 * Drives the keyboard through user tasks against the local server that StandIn restarts before
 * each test: Keyboard.start binds the keyboard to an EditText, the tests tap views and use await
 * for answers that arrive on other threads, and the private helpers read server state back over
 * plain HTTP with the known token. PreviousImeCalls is installed as a shadow so that switching to
 * the previous keyboard is counted, and the screen qualifiers give a phone-sized layout.
 */
package com.evbevik.grammarfix.android

import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evbevik.grammarfix.android.helper.SettingHelper
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi", shadows = [PreviousImeCalls::class])
class ListJobsTest {

    @Before
    fun setUp() {
        // Each test starts again from stubs/data.json, so server changes made by one test, such as
        // pins, new files or usage counts, never reach the next.
        StandIn.restart()
    }

    /** Job 2: signed out, the empty view offers sign-up / sign-in, which opens the main app. */
    @Test
    fun signedOutOffersSignIn() {
        // null stores no token, which the keyboard treats as signed out.
        val k = Keyboard.start(null)
        assertTrue(k.view<View>(R.id.ime_collection_empty_view).isShown)
        val button = k.view<TextView>(R.id.add_new_collection)
        assertEquals("Sign up / Sign in", button.text.toString())
        k.tap(button)
        val intent = k.startedActivity()!!
        assertEquals(Intent.ACTION_VIEW to "keygo://", intent.action to intent.dataString)
    }

    /** Job 3: rail, items, switching collections, the names drawer. */
    @Test
    fun railShowsCollectionsAndTheirItems() {
        val k = signedIn()
        val rail = k.view<RecyclerView>(R.id.collection_rv)
        // With the drawer closed the first rail row shows an icon and the second only its emoji;
        // the names appear once the drawer opens.
        assertEquals(View.VISIBLE, rail.getChildAt(0).findViewById<View>(R.id.collection_icon_iv).visibility)
        assertEquals(listOf("📚"), texts(rail.getChildAt(1)))
        k.tapRow(rail, "📚")
        // Switching to the emoji collection replaces the items: its own item shows and the first
        // collection's Greeting is gone.
        assertTrue("Office hours" in texts(k.topList()))
        assertFalse("Greeting" in texts(k.topList()))

        k.tap(R.id.ime_hamburger_icon)
        // The drawer animates, so the looper runs for half a second before the mask is checked.
        idle(500)
        assertTrue(k.view<View>(R.id.ime_background_mask).isShown)
        assertEquals(listOf("Personal", "📚", "Team library"), texts(rail).filter { it.isNotBlank() })
        k.tap(R.id.ime_background_mask)
        idle(500)
        assertFalse(k.view<View>(R.id.ime_background_mask).isShown)
        assertEquals(listOf("📚"), texts(rail))
    }

    /** Job 3: the cached collections show while the server has not answered yet. */
    @Test
    fun cachedCollectionsShowBeforeTheServerAnswers() {
        val cached = ObjectMapper().writeValueAsString(collections())
        val port = URI(System.getProperty("api.base.url")).port
        StandIn.stop()
        // Holding the port with a ServerSocket that never answers keeps the keyboard's request
        // pending, so the rail can only come from the cached collections_data.
        ServerSocket(port).use {
            val k = Keyboard.start {
                // Written in setUp, so the cache is in place before the keyboard service is
                // created.
                prefs().edit().putString("collections_data", cached).putString("app_version_name", "1.3.0").commit()
            }
            val rail = k.view<RecyclerView>(R.id.collection_rv)
            assertEquals(2, rail.childCount)
            assertEquals(listOf("📚"), texts(rail))
        }
    }

    /** Job 3: a signed-in user without collections is offered to add one. */
    @Test
    fun noCollectionsOffersToAddOne() {
        // Empties the first user's collections in the server data, so the signed-in user has none.
        StandIn.restart { ((it["users"] as ArrayNode)[0] as ObjectNode).putArray("collections") }
        val k = Keyboard.start()
        val button = k.view<TextView>(R.id.add_new_collection)
        // The button shows only after the server's empty answer arrives, so await polls instead of
        // checking once.
        await { button.isShown && button.text.toString() == "Add new collection" }
    }

    /** Job 4: a text item types its content, a named type its name too; the send is counted and recorded. */
    @Test
    fun sendingTextItemsTypesThemAndCountsTheSend() {
        val k = signedIn()
        // Usage is read from the server before the tap; the send must raise it by exactly one.
        val before = usage()
        k.tapRow(list(k), "Greeting")
        assertEquals("Hi! Thanks for your message, I'll get back to you soon.\n", k.editor.text.toString())
        await { usage() == before + 1 }
        // The send history holds item ids, and 101 is the id of the Greeting item just sent.
        assertEquals(listOf(101), SettingHelper.getSendHistory())
        k.editor.setText("")
        k.tapRow(list(k), "Home address")
        // A named type types its name on its own line before the content.
        assertEquals("Home address\n12 Example Street\nSpringfield 12345\n", k.editor.text.toString())
    }

    /** Job 5: a folder stacks its items with a back icon; back returns to the collection. */
    @Test
    fun folderOpensAndBackReturns() {
        val k = signedIn()
        val root = k.topList()
        k.tapRow(list(k), "Templates")
        val folder = k.topList()
        // The folder is a new list stacked on top, not the root list refilled; back pops it, and
        // the same root instance is on top again.
        assertTrue(folder !== root)
        assertTrue("Welcome text" in texts(folder))
        k.tap(folder.findViewById<View>(R.id.back_icon))
        assertTrue(k.topList() === root)
        assertTrue("Greeting" in texts(root))
    }

    /** Job 7: pinning in an editable collection; a read-only collection's unpinned item can't be. */
    @Test
    fun pinTogglesOnServerOnlyWhenEditable() {
        val k = signedIn()
        // The item's pinned flag is checked on the server first, then the row's pin view is
        // awaited until it turns selected.
        k.tap(row(list(k), "Home address").findViewById<View>(R.id.dk_item_pinned))
        await { item(102)["pinned"].asBoolean() }
        await { row(list(k), "Home address").findViewById<View>(R.id.dk_item_pinned).isSelected }

        // In the read-only emoji collection an unpinned item's pin is hidden, and clicking it
        // directly must not bring up the error panel.
        k.tapRow(k.view(R.id.collection_rv), "📚")
        val pin = row(list(k), "Price list").findViewById<View>(R.id.dk_item_pinned)
        assertFalse(pin.isShown)
        pin.performClick()
        repeat(20) { idle(); Thread.sleep(25) }
        // The stand-in would refuse it: the keyboard would show its error panel.
        assertFalse(k.view<View>(R.id.ime_error_part).isShown)
    }

    /** Job 8: a pull reloads the list; without the server it shows the error panel, OK hides it. */
    @Test
    fun pullToRefreshReloadsOrShowsError() {
        val k = signedIn()
        // Adds a file straight on the server, so only a reload can make it appear in the list.
        http("POST", "/api/files", """{"name":"Fresh note","content":"x","type":1,"parent":null,"collection":1}""")
        pull(k)
        await { "Fresh note" in texts(k.topList()) }

        StandIn.stop()
        pull(k)
        val panel = k.view<View>(R.id.ime_error_part)
        await { panel.isShown }
        assertTrue(k.ime.getString(R.string.error_connect_server) in texts(panel))
        k.tap(R.id.ime_error_positive_button)
        assertFalse(panel.isShown)
    }

    /** Job 9: "+" then "Add text to collection" adds the selected text and clears the selection. */
    @Test
    fun addSelectedText() {
        val k = signedIn()
        k.tap(k.topList().findViewById<View>(R.id.add_icon))
        val option = k.topList().findViewById<TextView>(R.id.add_options_select_text)
        assertEquals("Select text to add", option.text.toString())
        // The option text follows the editor's selection: with nothing selected it asks for a
        // selection, and with characters 5 to 9 ("this") selected it offers to add them.
        k.editor.setText("take this part")
        k.editor.setSelection(5, 9)
        // The selection change reaches the keyboard through SelectionForwarding on the main
        // looper, so the looper is run before the option text is read.
        idle()
        assertEquals("Add text to collection", option.text.toString())
        k.tap(option)
        await { "this" in texts(k.topList()) }
        // The server must now hold a text file (type 1) with content "this", and afterwards the
        // editor's selection must be collapsed.
        assertTrue(collections()[0]["collection"]["files"].any { it["content"].asText() == "this" && it["type"].asInt() == 1 })
        assertEquals(k.editor.selectionStart, k.editor.selectionEnd)
    }

    /** Job 10: "..." and the placeholder row open the type grid; a type opens the main app's editor. */
    @Test
    fun addByTypeOpensMainApp() {
        val k = signedIn()
        k.tap(k.topList().findViewById<View>(R.id.add_icon))
        k.tap(k.topList().findViewById<View>(R.id.add_options_3dot))
        pickLink(k)
        // From the collection root the folder parameter is empty; inside Templates it carries the
        // folder's id, 105.
        assertEquals("keygo://page/collectionDetail?id=1&folder=&add_type=add_link", k.startedActivity()!!.dataString)

        k.tapRow(list(k), "Templates")
        val rows = list(k)
        k.tap(rows.getChildAt(rows.childCount - 1))
        pickLink(k)
        assertEquals("keygo://page/collectionDetail?id=1&folder=105&add_type=add_link", k.startedActivity()!!.dataString)
    }

    /** Job 13: backspace, clear all, enter and change keyboard, in the list and in search. */
    @Test
    fun keyboardControlsInListAndSearch() {
        // Multi-line input, so the send key inserts a newline instead of running an editor action.
        var k = signedIn { it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE }
        // The same checks run twice: first with the list's own key ids, then with the search
        // panel's ids after search is opened.
        for ((change, back, all, send) in listOf(
            listOf(R.id.ime_change_keyboard, R.id.ime_backspace, R.id.ime_backspace_all, R.id.ime_send),
            listOf(R.id.change_keyboard, R.id.backspace, R.id.backspace_all, R.id.send),
        )) {
            if (change == R.id.change_keyboard) k.tap(R.id.ime_search_icon)
            k.editor.setText("abc")
            k.editor.setSelection(3)
            k.tap(back)
            assertEquals("ab", k.editor.text.toString())
            k.tap(send)
            assertEquals("ab\n", k.editor.text.toString())
            k.tap(all)
            assertEquals("", k.editor.text.toString())
            // Each keyboard change must reach switchToPreviousInputMethod exactly once, as counted
            // by PreviousImeCalls.
            val switches = switches()
            k.tap(change)
            assertEquals(switches + 1, switches())
        }
        val actions = mutableListOf<Int>()
        // A single-line search field: send, both in the list and in search, must fire
        // IME_ACTION_SEARCH to the editor's listener instead of typing text.
        k = signedIn {
            it.inputType = InputType.TYPE_CLASS_TEXT
            it.imeOptions = EditorInfo.IME_ACTION_SEARCH
            it.setOnEditorActionListener { _, action, _ -> actions += action; true }
        }
        k.tap(R.id.ime_send)
        k.tap(R.id.ime_search_icon)
        k.tap(R.id.send)
        assertEquals(listOf(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEARCH), actions)
    }

    /** Job 17: shown again after the account changed, the keyboard hands over to the previous one. */
    @Test
    fun accountChangeSwitchesToPreviousKeyboard() {
        val k = signedIn()
        fun hideAndShow() {
            k.method.hideSoftInput(0, null)
            idle()
            (k.method as android.inputmethodservice.InputMethodService.InputMethodImpl)
                .showSoftInputWithToken(0, null, android.os.Binder(), null)
            idle()
        }
        val switches = switches()
        hideAndShow()
        // Showing again with the same token switches nothing; after the stored token changes, the
        // next show switches to the previous keyboard once.
        assertEquals(switches, switches())
        prefs().edit().putString("flutter.authToken", "other-token").commit()
        hideAndShow()
        assertEquals(switches + 1, switches())
    }

    // --- helpers ---

    /** A signed-in keyboard showing the first collection's items. */
    private fun signedIn(setUp: (android.widget.EditText) -> Unit = {}): Keyboard {
        val k = Keyboard.start(setUp = setUp)
        // topList throws until the list exists, so a throw counts as not ready; the Greeting item
        // marks the first collection's items as loaded.
        await { runCatching { "Greeting" in texts(k.topList()) }.getOrDefault(false) }
        return k
    }

    private fun list(k: Keyboard): RecyclerView = k.topList().findViewById(R.id.contents_rv)

    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    private fun pull(k: Keyboard) {
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a real pull would call it.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(k.topList().findViewById(R.id.contents_swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun pickLink(k: Keyboard) {
        val grid = k.topList().findViewById<View>(R.id.add_content_part)
        assertTrue(grid.isShown)
        k.tapRow(grid.findViewById(R.id.contents_rv1), "Link")
    }

    private fun switches() = PreviousImeCalls.count

    /**
     * Calls the server directly with the known token and parses the reply as JSON; without a body
     * the request is sent with an empty body.
     */
    private fun http(method: String, path: String, body: String? = null): JsonNode {
        val request = HttpRequest.newBuilder(URI(System.getProperty("api.base.url") + path))
            .header("Authorization", "Token ${StandIn.TOKEN}").header("Content-Type", "application/json")
            .method(method, body?.let { HttpRequest.BodyPublishers.ofString(it) } ?: HttpRequest.BodyPublishers.noBody())
            .build()
        return ObjectMapper().readTree(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body())
    }

    private fun usage() = http("GET", "/api/subscriptions/current")["current_usage"].asInt()

    private fun collections() = http("GET", "/api/collections?with_files=true")

    /**
     * Searches only the top-level files of every collection for the id, and throws if none
     * matches.
     */
    private fun item(id: Int): JsonNode = collections().flatMap { it["collection"]["files"] }.first { it["id"].asInt() == id }
}

/** The system side of InputMethodService.switchToPreviousInputMethod, which the test host lacks: counts the calls. */
@Implements(className = "com.android.internal.inputmethod.InputMethodPrivilegedOperations", isInAndroidSdk = false)
class PreviousImeCalls {
    @Implementation
    protected fun switchToPreviousInputMethod(): Boolean {
        count++
        return false
    }

    companion object {
        /**
         * Shared across tests and never reset, so tests compare with a value read first, not with
         * zero.
         */
        var count = 0
    }
}
