/*
 * Checks the app's network layer against the local server that StandIn starts: createImeService
 * restarts that server and binds the keyboard service so that `api` exists, signIn writes the
 * token into the preferences the keyboard reads, and failure waits up to ten seconds for a
 * request's error and turns it into a Message. The tests cover a signed-in fetch, a refused token,
 * a stopped server, raw HTTP errors and the JSON parsing of search results.
 */
package com.evbevik.grammarfix.android

import android.view.inputmethod.InputBinding
import android.view.inputmethod.InputMethod
import com.evbevik.grammarfix.android.bean.SearchResult
import com.evbevik.grammarfix.android.helper.HomeTab
import com.evbevik.grammarfix.android.ime.FastInputIME
import com.evbevik.grammarfix.android.network.Message
import com.evbevik.grammarfix.android.utils.api
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.TimeUnit

/** A fresh stand-in and the keyboard service bound as Android does (its onInitializeInterface builds `api`). */
internal fun createImeService(): FastInputIME {
    StandIn.restart()
    val ime = Robolectric.buildService(FastInputIME::class.java).create().get()
    (ime.onCreateInputMethodInterface() as InputMethod).bindInput(InputBinding(null, null, 0, 0))
    return ime
}

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    private fun signIn(token: String) = prefs().edit().putString("flutter.authToken", token).commit()

    /**
     * errors().single() fails the test if the call succeeded or raised more than one error, so
     * only a real failure reaches Message.handle.
     */
    private fun failure(call: Single<*>) = Message.handle(call.test().awaitDone(10, TimeUnit.SECONDS).errors().single())

    /** Issue 4: `api` sends the stored token; failures end in a Message with the right text. */
    @Test
    fun apiSendsStoredTokenAndTurnsFailuresIntoMessages() {
        val ime = createImeService()
        signIn(StandIn.TOKEN)
        val list = api.getCollectionList().blockingGet()
        assertEquals(listOf(1 to 1, 2 to 3), list.map { it.id to it.role })
        assertEquals("Personal", list[0].collection.name)
        val folder = list[0].collection.files.single { it.isFolder }
        assertEquals(listOf("Welcome text", "Sign-off"), folder.children.map { it.name })

        // A token the server does not know must end in a 401 that carries the server's own detail
        // text.
        signIn("nobody")
        val denied = failure(api.getCollectionList())
        assertEquals(401 to "Invalid token.", denied.errorCode to denied.message)

        // With the server stopped the connection is refused, which Message.handle maps to
        // ERROR_NOT_SERVER and the connect-server string.
        StandIn.stop()
        val refused = failure(api.getCollectionList())
        assertEquals(Message.ERROR_NOT_SERVER, refused.errorCode)
        assertEquals(ime.getString(R.string.error_connect_server), refused.message)

        // Builds an HttpException whose body is HTML, so there is no JSON error text: 502 maps to
        // the maintenance string, while 500 falls back to the exception's own message.
        fun http(code: Int) = Message.handle(HttpException(Response.error<Any>(code, "<html/>".toResponseBody())))
        assertEquals(502 to ime.getString(R.string.under_system_maintenance), http(502).let { it.errorCode to it.message })
        assertEquals("HTTP 500 Response.error()", http(500).message)
    }

    /** Job 19: models with no caller here, and fetchUser against the stand-in. */
    @Test
    fun modelsWithoutCallerAndFetchUser() {
        createImeService()
        signIn(StandIn.TOKEN)
        val user = api.fetchUser().blockingGet()
        assertEquals(7 to StandIn.TOKEN, user.id to user.token)

        fun result(json: String) = ObjectMapper().readValue(json.replace('\'', '"'), SearchResult::class.java)
        val file = result("{'model':'File','object':{'id':101,'name':'Greeting','type':1,'permission':{'id':1,'role':1}}}")
        assertEquals("Greeting", file.dkContent.name)
        assertEquals(1, file.collectionId)
        // A File result has no collection, so reading collectionBean throws; likewise a Collection
        // result throws for dkContent.
        assertThrows(IllegalStateException::class.java) { file.collectionBean }
        val collection = result("{'model':'Collection','object':{'id':2,'role':3,'collection':{'name':'Team library'}}}")
        assertEquals("Team library", collection.collectionBean.collection.name)
        assertEquals(2, collection.collectionId)
        assertThrows(IllegalStateException::class.java) { collection.dkContent }

        assertEquals(listOf(0, 1), HomeTab.values().map { it.toIndex() })
        val error = Message.defaultError()
        assertEquals(500 to "Unknown", error.errorCode to error.message)
    }
}
