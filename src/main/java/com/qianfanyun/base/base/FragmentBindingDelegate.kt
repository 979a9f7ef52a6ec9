package com.qianfanyun.base.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment's view binding, made by the factory when first read and again once the fragment has a new view. */
class FragmentBindingDelegate<T : ViewBinding>(private val factory: () -> T) : ReadOnlyProperty<Any?, T> {
    private var binding: T? = null
    private var view: View? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val current = (thisRef as? Fragment)?.view
        val cached = binding
        // The binding is reused only while the fragment's view is the one it was made for. A new
        // view, or a change to none, makes a fresh binding.
        if (cached != null && current === view) {
            return cached
        }
        view = current
        return factory().also { binding = it }
    }
}
