/*
 * Reads and writes app state in one private SharedPreferences file named FlutterSharedPreferences.
 * The auth token and the anonymous flag use keys with the flutter. prefix, while cached
 * collections, the saved version name and the send history use bare keys. Collections round-trip
 * as JSON. Send history is stored as a comma-joined string of ids that addSendHistory rewrites in
 * full on each call.
 */
package com.evbevik.grammarfix.android.helper

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.evbevik.grammarfix.android.AppInfo
import com.evbevik.grammarfix.android.bean.CollectionBean
import com.evbevik.grammarfix.android.utils.object2Json
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException

object SettingHelper {

    private const val SP_NAME = "FlutterSharedPreferences"

    private const val KEY_PREFIX = "flutter."

    private fun getSharedPreferences(): SharedPreferences {
        return AppInfo.appContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    private fun addPrefix(key: String) = KEY_PREFIX + key

    fun getToken(): String? {
        return getSharedPreferences().getString(addPrefix("authToken"), null)
    }

    fun isAnonymousAccount(): Boolean {
        return getSharedPreferences().getBoolean(addPrefix("is_anonymous_account"), false)
    }

    fun saveCachedCollections(datas: List<CollectionBean>?) {
        getSharedPreferences().edit { putString("collections_data", object2Json(datas)) }
    }

    fun getCachedCollections(): List<CollectionBean>? {
        return getSharedPreferences().getString("collections_data", null)?.let {
            try {
                // The anonymous TypeReference keeps the ArrayList<CollectionBean> element type at
                // runtime; unparsable JSON is logged and yields null, as does a missing key.
                ObjectMapper().readValue(it, object : TypeReference<ArrayList<CollectionBean>>() {})
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }

    fun saveAppVersionName(versionName: String) {
        getSharedPreferences().edit { putString("app_version_name", versionName) }
    }

    fun getAppVersionName(): String? {
        return getSharedPreferences().getString("app_version_name", null)
    }

    /**
     * Keeps ids ordered oldest to newest, with no duplicates and at most 10 entries; e.g. history
     * 1,2,3 with itemId 2 becomes 1,3,2, and adding an 11th distinct id drops the oldest one.
     */
    fun addSendHistory(itemId: Int) {
        val history = ArrayList(getSendHistory())
        history.remove(itemId)
        history.add(itemId)
        // 可根据需求限制历史数量
        if (history.size > 10) {
            history.removeFirst()
        }
        getSharedPreferences().edit { putString("send_history", history.joinToString(",") { it.toString() }) }
    }

    fun getSendHistory(): List<Int> {
        val historyString = getSharedPreferences().getString("send_history", null)
        return if (!historyString.isNullOrEmpty()) {
            // Expects the comma-joined form written by addSendHistory; each piece is parsed with
            // toInt.
            historyString.split(",").map { it.toInt() }
        } else {
            ArrayList()
        }
    }

}
