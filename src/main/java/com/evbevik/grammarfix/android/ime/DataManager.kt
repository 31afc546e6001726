/*
 * Keeps a shared in-memory list of collections and answers lookups over the content tree inside
 * each one. Folders hold child lists, and every search walks that tree depth-first by recursing
 * into folders. The listing calls drop unknown-type entries from the list they return. Creating
 * content is the only operation that reaches the API, and it returns a Single instead of changing
 * the local list.
 */
package com.evbevik.grammarfix.android.ime

import com.evbevik.grammarfix.android.bean.CollectionBean
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.bean.DKContentParam
import com.evbevik.grammarfix.android.utils.api
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object DataManager {
    var collections = arrayListOf<CollectionBean>()

    /**
     * The first collection with a matching id wins; a missing collection or null files gives a new
     * empty list.
     */
    fun getContentsInCollection(collectionId: Int): ArrayList<DKContent> {
        var contents =
            collections.firstOrNull { it.id == collectionId }?.collection?.files
        if (contents == null) {
            contents = arrayListOf()
        }
        contents.removeIf { it.isUnknownType() }
        return contents
    }

    /**
     * A null parent means the collection's top level; otherwise a folder with that id is looked up
     * anywhere in the tree, and an unknown folder yields an empty list.
     */
    fun getContentsInFolder(collectionId: Int, parent: Int?): ArrayList<DKContent> {
        if (parent == null) {
            return getContentsInCollection(collectionId)
        }
        val collection = collections.firstOrNull { it.id == collectionId }
            ?: return arrayListOf()
        val folder = findFolder(collection.collection.files, parent)
        var contents = folder?.children
        if (contents == null) {
            contents = arrayListOf()
        }
        contents.removeIf { it.isUnknownType() }
        return contents
    }

    /**
     * Only folders can match here, so a non-folder item with the same id is skipped rather than
     * returned.
     */
    private fun findFolder(datas: List<DKContent>, itemId: Int): DKContent? {
        for (item in datas) {
            if (item.isFolder()) {
                if (item.id == itemId) {
                    return item
                }
                val childFolder = findFolder(item.children, itemId)
                if (childFolder != null) {
                    return childFolder
                }
            }
        }
        return null
    }

    /**
     * Collections are checked in list order and the first hit is returned, so duplicate ids
     * resolve to the earliest one found.
     */
    fun findDKContent(itemId: Int): DKContent? {
        collections.forEach {
            val files = it.collection.files
            val r = findDKContentInList(itemId, files)
            if (r != null) {
                return r
            }
        }
        return null
    }

    /**
     * Folders are only descended into and never returned themselves, so passing a folder's id
     * gives null.
     */
    private fun findDKContentInList(itemId: Int, list: List<DKContent>): DKContent? {
        for (item in list) {
            if (item.isFolder()) {
                val itemInFolder = findDKContentInList(itemId, item.children)
                if (itemInFolder != null) {
                    return itemInFolder
                }
            } else if (item.id == itemId) {
                return item
            }
        }
        return null
    }

    /**
     * Results follow collection order, then depth-first order within each tree.
     */
    fun searchContents(query: String): List<DKContent> {
        val contents = mutableListOf<DKContent>()
        collections.forEach {
            var files = it.collection.files
            if (files == null) {
                files = arrayListOf()
            }
            contents.addAll(searchContents(query, files))
        }
        return contents
    }

    private fun searchContents(query: String, datas: List<DKContent>): List<DKContent> {
        val results = mutableListOf<DKContent>()
        for (item in datas) {
            if (item.isFolder()) {
                if (item.children != null) {
                    results.addAll(searchContents(query, item.children))
                }
            } else if (matchContent(query, item)) {
                results.add(item)
            }
        }
        return results
    }

    private fun matchContent(query: String, content: DKContent): Boolean {
        return content.name.contains(query, true)
    }

    fun createContent(
        collectionId: Int,
        parentId: Int?,
        name: String,
        content: String,
    ): Single<DKContent> {
        val contentParam = DKContentParam()
        contentParam.collection = collectionId
        contentParam.parent = parentId
        contentParam.type = 1
        contentParam.name = name
        contentParam.content = content
        // The request is subscribed on the IO scheduler, and the caller chooses where to observe
        // the result.
        return api.createContent(contentParam).subscribeOn(Schedulers.io())
    }
}
