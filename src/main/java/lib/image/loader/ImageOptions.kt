package lib.image.loader

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** What to show before and instead of an image, and how to scale it. */
class ImageOptions(
    private val placeholder: Any?,
    private val error: Any?,
    val centerCrop: Boolean
) {
    /**
     * Null when no placeholder was set.
     */
    fun placeholder(context: Context): Drawable? = drawable(context, placeholder)

    /**
     * With no error image, the placeholder stands in for it.
     */
    fun error(context: Context): Drawable? = drawable(context, error ?: placeholder)

    /**
     * An Int is a drawable resource id; anything else must be a Drawable or null, or the cast
     * throws.
     */
    private fun drawable(context: Context, value: Any?): Drawable? =
        if (value is Int) ContextCompat.getDrawable(context, value) else value as Drawable?

    /** One shared builder: [build] hands its settings over and leaves it clean for the next chain. */
    class Builder {
        private var placeholder: Any? = null
        private var error: Any? = null
        private var centerCrop = false

        fun placeholder(drawable: Drawable?) = apply { placeholder = drawable }
        fun placeholder(resId: Int) = apply { placeholder = resId }
        fun error(drawable: Drawable?) = apply { error = drawable }
        fun error(resId: Int) = apply { error = resId }
        fun centerCrop() = apply { centerCrop = true }

        // Reset after copying, so settings from one chain never leak into the next user of
        // BUILDER.
        fun build(): ImageOptions {
            val options = ImageOptions(placeholder, error, centerCrop)
            placeholder = null
            error = null
            centerCrop = false
            return options
        }
    }

    companion object {
        /**
         * Seen from Java as the plain static field ImageOptions.BUILDER.
         */
        @JvmField
        val BUILDER = Builder()
    }
}
