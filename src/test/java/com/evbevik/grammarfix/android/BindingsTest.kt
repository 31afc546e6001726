/*
 * Inflates every generated view binding class found in the compiled output folder with a themed
 * inflater, so a layout that fails to inflate, or lacks a view its binding looks up, fails the
 * test.
 */
package com.evbevik.grammarfix.android

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /** Job 20: each binding in databinding/ inflates its layout and finds every view it needs. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // The keyboard theme is applied so that layouts reading theme attributes can inflate.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ImeTheme))
        val names = File("target/classes/com/evbevik/grammarfix/android/databinding").list()!!
            .filter { it.endsWith("Binding.class") }
        // Guards against an empty or wrong folder, where the loop would pass with nothing checked.
        assertTrue(names.size >= 25)
        for (name in names) {
            val type = Class.forName("com.evbevik.grammarfix.android.databinding." + name.removeSuffix(".class"))
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertTrue(name, binding.root is View)
        }
    }
}
