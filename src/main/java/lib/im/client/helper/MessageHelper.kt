/*
 * Only a send callback: success gets the message, and failure also gets a code and text.
 */
package lib.im.client.helper

import com.wangjing.dbhelper.model.im.QfMessage

object MessageHelper {
    interface SendCallback {
        fun onSuccess(message: QfMessage)

        fun onFailure(message: QfMessage, code: Int, error: String)
    }
}
