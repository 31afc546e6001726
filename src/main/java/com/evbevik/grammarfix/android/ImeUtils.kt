package com.evbevik.grammarfix.android

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

/**
 * 检测输入法是否已添加
 */
fun isKeyboardAdded(context: Context, appId: String): Boolean {
    // Without an InputMethodManager, the keyboard is reported as not added.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        ?: return false

    // 获取已启用的系统输入法列表
    val enabledInputMethods = imm.enabledInputMethodList

    // 检查当前输入法是否在已启用列表中
    return enabledInputMethods.any { it.packageName == appId }
}

/**
 * 检测是否已设置为默认输入法
 */
fun isKeyboardSetDefault(context: Context, appId: String): Boolean {
    val settingsValue = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.DEFAULT_INPUT_METHOD
    )

    // The stored value is an input method id of the form package/service, so this matches on the
    // package name. With no default input method stored, the value is null.
    return settingsValue?.substringBefore('/') == appId
}

/**
 * 开启输入法设置界面
 */
fun openImeSystemSettings(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
    )
}

/**
 * 调起输入法选取对话框
 */
fun showInputMethodPicker(context: Context) {
    // The picker is only requested on devices that declare input method support.
    if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_INPUT_METHODS)) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showInputMethodPicker()
    }
}
