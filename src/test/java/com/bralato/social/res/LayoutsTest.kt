/*
 * Checks every layout XML under src/main/res/layout by loading its generated binding class by
 * reflection and inflating it under the app theme. Each layout's file name is turned into a
 * binding class name, and that class is inflated into a new FrameLayout. The test then checks the
 * binding's public instance fields for nulls. Every failure is collected, so one run reports all
 * broken layouts in a single assertion message.
 */
package com.bralato.social.res

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.bralato.social.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import java.io.File
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LayoutsTest {

    /**
     * Every layout in src/main/res/layout inflates through its binding class (DataBindingUtil for
     * the data-binding ones), binds, and leaves none of the binding's views unset.
     */
    @Test
    fun everyLayoutInflatesAndBindsThroughItsBindingClass() {
        // Wrapping the application in AppTheme lets theme attributes in the layouts resolve during
        // inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The path is relative to the test's working directory, and list()!! throws if the
        // directory is not there.
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        // Pins the layout count at 133, so adding or removing a layout fails here until this
        // number is changed.
        assertEquals(133, names.size)
        val failures = ArrayList<String>()
        for (name in names) {
            // Capitalises each underscore-separated part and joins them. For example,
            // "activity_room" becomes com.bralato.social.databinding.ActivityRoomBinding.
            val type = "com.bralato.social.databinding." +
                name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            try {
                val binding = inflate(Class.forName(type), inflater, FrameLayout(context))
                (binding as? ViewDataBinding)?.executePendingBindings()
                for (field in binding.javaClass.fields) {
                    // javaClass.fields lists only public fields; static ones are skipped, and
                    // every instance field left null is reported.
                    if (!Modifier.isStatic(field.modifiers) && field.get(binding) == null) failures += "$name: ${field.name} unset"
                }
            } catch (e: Throwable) {
                // Reflective invoke wraps errors in InvocationTargetException, so the cause is
                // reported when there is one.
                failures += "$name: ${e.cause ?: e}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private fun inflate(type: Class<*>, inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Looks for the static inflate whose third parameter is a primitive boolean, and calls it
        // with attachToParent set to false.
        val withFlag = type.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 && it.parameterTypes[2] == Boolean::class.javaPrimitiveType }
        // A <merge> layout's binding only inflates into a parent.
        return (withFlag?.invoke(null, inflater, parent, false)
            ?: type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)) as ViewBinding
    }
}
