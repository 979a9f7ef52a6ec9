/*
 * Posts any event to the application-wide bus held by MyApplication.
 */
package shared.core.base.util

import com.zenronia.forum.MyApplication

class EventHelper {
    companion object {
        fun post(event: Any) = MyApplication.getBus().post(event)
    }
}
