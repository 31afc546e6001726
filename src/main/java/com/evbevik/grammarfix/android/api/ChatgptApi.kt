/*
 * Retrofit endpoint declarations for the current user, app settings, the current subscription,
 * collections with their files, and file creation, send counting and pinning; each returns an
 * RxJava Single that emits one result or an error.
 */
package com.evbevik.grammarfix.android.api

import com.evbevik.grammarfix.android.bean.CollectionBean
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.bean.DKContentParam
import com.evbevik.grammarfix.android.bean.Settings
import com.evbevik.grammarfix.android.bean.Subscription
import com.evbevik.grammarfix.android.bean.User
import io.reactivex.Single
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ChatgptApi {

    @GET("/api/users/me")
    fun fetchUser(): Single<User>

    @GET("/api/settings")
    fun getSettings(): Single<Settings>

    @GET("/api/subscriptions/current")
    fun getSubscription(): Single<Subscription>

    /**
     * The with_files=true query is fixed in the path, so every call asks for collections together
     * with their files.
     */
    @GET("/api/collections?with_files=true")
    fun getCollectionList(): Single<ArrayList<CollectionBean>>

    @POST("/api/files")
    fun createContent(@Body dkContent: DKContentParam): Single<DKContent>

    /**
     * The response is decoded into a loose map rather than a typed bean.
     */
    @POST("/api/files/{id}/sends")
    fun sendUseEvent(
        @Path("id") contentId: Int
    ): Single<Map<String, Any>>

    /**
     * Form-encoded, so pinned goes as a form field rather than a JSON body; the updated file comes
     * back.
     */
    @PATCH("/api/files/{id}")
    @FormUrlEncoded
    fun updateContentPinned(
        @Path("id") id: Int,
        @Field("pinned") pinned: Boolean
    ): Single<DKContent>

}
