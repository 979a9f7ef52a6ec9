package lib.tools.util

object ColorUtils {
    /** The colour with its alpha set to [alpha] (0..1, clamped). */
    fun withAlpha(color: Int, alpha: Float): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        // Keeps the RGB bits; for example 0.5 gives alpha 127, 0x7F.
        return (a shl 24) or (color and 0xFFFFFF)
    }
}
