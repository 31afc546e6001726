/*
 * Helpers for sending images: a URL is downloaded once into a cache file named by its MD5 hash
 * plus extension, then copied into a shared folder. The copy is exposed through a FileProvider URI
 * and handed to the listener with an image MIME type guessed from the name. The download runs on
 * the io scheduler, while loading UI is shown and hidden on the main thread.
 */
package com.evbevik.grammarfix.android.utils

import android.content.Context
import android.net.Uri
import android.widget.ProgressBar

import androidx.core.content.FileProvider

import com.evbevik.grammarfix.android.base.ImeViewListener
import com.evbevik.grammarfix.android.network.ErrorAction2

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.security.MessageDigest

const val SHARED_FILES_PATH = "SharedFiles"
fun getFileExtension(url: String): String {
    var name = url.split("/").last()
    // Remove URL query parameters if any
    val queryIndex = name.indexOf("?")
    if (queryIndex != -1) {
        name = name.substring(0, queryIndex)
    }
    // Extract the file extension
    val dotIndex = name.lastIndexOf('.')
    val extension = if (dotIndex != -1 && dotIndex != name.length - 1) {
        name.substring(dotIndex)
    } else {
        ""
    }
    return extension
}

fun getMimeTypeForImage(filename: String): String {
    val lowerCaseFilename = filename.lowercase()
    when {
        lowerCaseFilename.endsWith(".jpg") || lowerCaseFilename.endsWith(".jpeg") -> return "image/jpeg"
        lowerCaseFilename.endsWith(".png") -> return "image/png"
        lowerCaseFilename.endsWith(".gif") -> return "image/gif"
        else -> return "image/*"
    }
}

fun calculateMD5(input: String): String {
    val digest = MessageDigest.getInstance("MD5")
    val hashBytes = digest.digest(input.toByteArray())
    val stringBuilder = StringBuilder()
    for (byte in hashBytes) {
        // Each byte becomes two lowercase hex digits, giving a 32-character string.
        stringBuilder.append(String.format("%02x", byte))
    }
    return stringBuilder.toString()
}

fun downloadFileWithCache(
    saveDir: String,
    fileUrl: String,
    progressBar: ProgressBar? = null,
): String {
    val dir = File(saveDir)
    if (!dir.exists() || dir.isFile) {
        dir.mkdirs()
    }

    // Equal URLs map to one file name, so a second call finds the file and skips the download.
    val fileName = "${calculateMD5(fileUrl)}${getFileExtension(fileUrl)}"
    val file = File(saveDir, fileName)
    if (!file.exists()) {
        try {
            downloadFile(fileUrl, file.absolutePath, progressBar)
        } catch (e: IOException) {
            // A download cut off midway must not stay behind as the cached file.
            file.delete()
            throw e
        }
    }
    return file.absolutePath
}

fun downloadFile(
    fileUrl: String,
    destinationPath: String,
    progressBar: ProgressBar? = null,
) {
    val downloader = FileDownloader(progressBar)
    downloader.downloadFile(fileUrl, destinationPath)
}

fun getUriForFile(context: Context, filepath: String): Uri {
    val file = File(filepath)
    val cacheDir = context.getExternalFilesDir(null)!!
    val dir = File("${cacheDir.absolutePath}${File.separator}$SHARED_FILES_PATH")
    // The timestamp prefix keeps copies of the same file apart; copyTo without overwrite throws if
    // the target already exists.
    val newFile = File(dir, "share${System.currentTimeMillis()}_${file.name}")
    file.copyTo(newFile)
    return FileProvider.getUriForFile(
        context, "${context.packageName}.nn.evbevik.file_share",
        newFile
    )
}

fun downloadImageAndSend(context: Context, imeViewListener: ImeViewListener, url: String) {
    Single.just(url)
        .map {
            // The listener's progress bar is passed on to the downloader, and the pair carries the
            // shared URI and the cached path.
            val path = downloadFileWithCache(
                "${context.externalCacheDir!!.absolutePath}/ImeImages", it,
                imeViewListener.getProgressBar()
            )
            getUriForFile(context, path) to path
        }
        .subscribeOn(Schedulers.io())
        .doOnSubscribe {
            // The later subscribeOn(mainThread) makes this run on the main thread, while the
            // earlier subscribeOn(io) still puts the download on io.
            imeViewListener.showLoadingWithProgress()
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            imeViewListener.hideLoading()
            // The MIME type comes from the cached path's extension, not from the renamed shared
            // copy.
            imeViewListener.onImageSend(it.first, getMimeTypeForImage(it.second))
        }, ErrorAction2(imeViewListener)).apply {
            imeViewListener.add(this)
        }
}
