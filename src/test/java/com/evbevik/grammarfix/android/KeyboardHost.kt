package com.evbevik.grammarfix.android

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.inputmethodservice.InputMethodService
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSession
import android.widget.EditText
import android.widget.TextView
import android.window.WindowContextController
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.grammarfix.android.ime.ContentListView
import com.evbevik.grammarfix.android.ime.FastInputIME
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager
import standin.ApiStandIn
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/**
 * Does the host's part for tests and the start example: the server stand-in (stubs/) on one port
 * for the whole run, the main app's preferences, and Android's binding of the keyboard to an editor.
 */
object StandIn {
    const val TOKEN = "demo-token"
    private var server: ApiStandIn? = null
    private var port = 0

    /** A fresh stand-in with stubs/data.json, changed by [edit]; the port stays the same. */
    fun restart(edit: (ObjectNode) -> Unit = {}): ApiStandIn {
        stop()
        val data = ObjectMapper().readTree(File("stubs/data.json")) as ObjectNode
        edit(data)
        val dir = Files.createTempDirectory("standin")
        // Deleted at exit in the reverse order of these calls: the files first, then the folder.
        dir.toFile().deleteOnExit()
        Files.createSymbolicLink(dir.resolve("files"), Paths.get("stubs/files").toAbsolutePath()).toFile().deleteOnExit()
        ObjectMapper().writeValue(dir.resolve("data.json").toFile().apply { deleteOnExit() }, data)
        val started = ApiStandIn.start(port, dir.resolve("data.json"))
        port = started.port()
        server = started
        System.setProperty("api.base.url", started.baseUrl())
        return started
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/** The main app's preferences file, as the keyboard reads it. */
fun prefs(): SharedPreferences {
    AppInfo.init(RuntimeEnvironment.getApplication())
    return AppInfo.appContext().getSharedPreferences("FlutterSharedPreferences", 0)
}

class Keyboard(val ime: FastInputIME, val editor: EditText, val method: InputMethod) {

    val root: View get() = ime.window.window!!.decorView

    fun <T : View> view(id: Int): T = root.findViewById(id)!!

    /** The topmost content list (folders stack on the collection's list). */
    fun topList(): ContentListView {
        val container = view<ViewGroup>(R.id.dkcontent_ct)
        return container.getChildAt(container.childCount - 1) as ContentListView
    }

    fun tap(id: Int) = tap(view<View>(id))

    fun tap(v: View) {
        check(v.isShown) { "not shown: $v" }
        v.performClick()
        idle()
    }

    /** Taps the row of [list] that shows [text]. */
    fun tapRow(list: RecyclerView, text: String) {
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
        tap(row)
    }

    fun startedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    companion object {
        /**
         * Signs in with [token] (none when null) as the main app would, then binds the keyboard to
         * an EditText in an activity and shows it, as Android does.
         */
        fun start(token: String? = StandIn.TOKEN, setUp: (EditText) -> Unit = {}): Keyboard {
            prefs().edit().clear().apply {
                if (token != null) putString("flutter.authToken", token)
            }.commit()
            val activity = Robolectric.buildActivity(Activity::class.java).setup()
            val editor = EditText(activity.get())
            setUp(editor)
            activity.get().setContentView(editor)
            activity.windowFocusChanged(true)
            editor.requestFocus()
            val ime = Robolectric.buildService(FastInputIME::class.java).create().get()
            val info = EditorInfo()
            val connection = editor.onCreateInputConnection(info)
            info.packageName = activity.get().packageName
            val method = ime.onCreateInputMethodInterface() as InputMethod
            method.attachToken(Binder())
            SelectionForwarding.session = ime.onCreateInputMethodSessionInterface()
            method.startInput(connection, info)
            // As the system asks: an IME that targets API 30+ may not call showSoftInput itself.
            (method as InputMethodService.InputMethodImpl).showSoftInputWithToken(0, null, Binder(), null)
            idle()
            return Keyboard(ime, editor, method)
        }
    }
}

fun idle(millis: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [done] holds; network answers come from other threads. */
fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The texts that [view] shows, depth first. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString())
    else -> emptyList()
}

/** attachToken asks the window manager for a display area, which the test host has none of. */
@Implements(value = WindowContextController::class, isInAndroidSdk = false)
class ShadowWindowContextController {
    @Implementation
    protected fun attachToWindowToken(token: IBinder) {
    }
}

/** Hands the editor's selection changes to the keyboard's session, as the system does. */
@Implements(InputMethodManager::class)
class SelectionForwarding : ShadowInputMethodManager() {
    @Implementation
    protected fun updateSelection(view: View, selStart: Int, selEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        session?.updateSelection(lastStart, lastEnd, selStart, selEnd, candidatesStart, candidatesEnd)
        lastStart = selStart
        lastEnd = selEnd
    }

    companion object {
        var session: InputMethodSession? = null
        private var lastStart = 0
        private var lastEnd = 0
    }
}
