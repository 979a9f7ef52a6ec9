package lib.base.core.util

import android.net.Uri
import android.widget.ImageView
import com.zenronia.forum.R
import lib.image.loader.ImageLoader
import lib.image.loader.ImageOptions

/** Loads a user's avatar, grey until it is there. */
object AvatarLoader {
    fun load(view: ImageView, uri: Uri) {
        // The grey colour shows until the image is there. centerCrop fills the view and cuts off
        // the overflow.
        ImageLoader.load(view, uri.toString(), ImageOptions.BUILDER.placeholder(R.color.grey_image_default_bg).centerCrop().build())
    }
}
