/*
 * Callbacks through which an IME view passes out text or an image URI with its MIME type, asks
 * whether use is allowed, and pushes a refreshed collection list.
 */
package com.evbevik.grammarfix.android.base

import android.net.Uri
import com.evbevik.grammarfix.android.bean.CollectionBean

/**
 * IME View 接口监听
 *
 */
interface ImeViewListener : BaseErrorRxUi {
    fun onTextSend(text: String)
    fun onImageSend(uri: Uri, mimeType: String)
    fun checkCanUse(): Boolean
    fun refreshCollectionList(datas: List<CollectionBean>)
}
