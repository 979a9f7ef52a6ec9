/*
 * A cache hit is shown at once. Otherwise the placeholder goes up, OkHttp fetches and decodes on
 * its own thread, and the result is posted to the main looper. The image_url tag is written first
 * and checked on return, so a reply for a URL the view no longer holds is dropped.
 */
package lib.image.loader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import com.zenronia.forum.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Fetches images over HTTP into views, with a memory cache; a recycled view shows only its latest URL. */
object ImageLoader {
    private val client = OkHttpClient()
    /**
     * Holds up to 64 bitmaps, counted by entry rather than by bytes.
     */
    private val cache = LruCache<String, Bitmap>(64)
    private val main = Handler(Looper.getMainLooper())

    fun load(view: ImageView, url: String?, options: ImageOptions) {
        view.setTag(R.id.image_url, url)
        if (options.centerCrop) view.scaleType = ImageView.ScaleType.CENTER_CROP
        val cached = url?.let { cache.get(it) }
        if (cached != null) {
            view.setImageBitmap(cached)
            return
        }
        view.setImageDrawable(options.placeholder(view.context))
        // A null URL becomes an empty string, which the builder rejects like any malformed URL;
        // the error drawable then shows and no request is made.
        val request = try {
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            view.setImageDrawable(options.error(view.context))
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // A non-2xx response or an undecodable body gives null; use closes the response
                // either way.
                val bitmap = response.use { if (it.isSuccessful) BitmapFactory.decodeStream(it.body()!!.byteStream()) else null }
                main.post {
                    if (view.getTag(R.id.image_url) != url) return@post
                    if (bitmap == null) {
                        view.setImageDrawable(options.error(view.context))
                    } else {
                        // Only successful decodes are cached, so a failed URL is fetched again
                        // next time.
                        cache.put(url, bitmap)
                        view.setImageBitmap(bitmap)
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                main.post { if (view.getTag(R.id.image_url) == url) view.setImageDrawable(options.error(view.context)) }
            }
        })
    }
}
