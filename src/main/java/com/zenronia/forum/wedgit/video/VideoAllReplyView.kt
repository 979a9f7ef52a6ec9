/*
 * A bottom sheet fetches all replies under one reply and lists them as text rows. setSideID is the
 * entry point: it writes the ids into the arguments and shows the sheet. onCreateView reads the
 * ids back to build the request. The title line then shows the count, the server's text or a
 * failure message, depending on the outcome. A row whose id equals the focus id is highlighted and
 * scrolled into view.
 */
package com.zenronia.forum.wedgit.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity
import common.tools.util.DisplayUtils
import lib.base.core.callback.RequestCallback
import lib.core.http.RetrofitClient
import retrofit2.Call
import shared.base.text.util.ReplyTextUtils
import shared.core.base.api.ReplyService

/** Bottom sheet with every reply to one comment from the server, the focused reply marked and scrolled to. */
class VideoAllReplyView : BottomSheetDialogFragment() {

    fun setSideID(context: Context, fragmentManager: FragmentManager, sideId: Int, replyId: Int, focusReplyId: Int?) {
        arguments = Bundle().apply {
            putInt("side_id", sideId)
            putInt("reply_id", replyId)
            // A null focusReplyId is stored as 0, so no row is marked unless a reply's id is 0.
            putInt("focus_id", focusReplyId ?: 0)
        }
        show(fragmentManager, "all_replies")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = DisplayUtils.dp2px(context, 16f)
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val scroll = ScrollView(context).apply { addView(list) }
        val title = TextView(context).apply { textSize = 16f }
        list.addView(title)
        val args = requireArguments()
        RetrofitClient.getInstance().create(ReplyService::class.java)
            .getReplies(args.getInt("side_id"), args.getInt("reply_id"))
            .enqueue(object : RequestCallback<BaseEntity<List<PaiReplyEntity>>>() {
                override fun onSuc(entity: BaseEntity<List<PaiReplyEntity>>) {
                    title.text = "全部" + entity.data.size + "条回复"
                    // Rows follow the server's order, below the title line that shows the count.
                    for (reply in entity.data) {
                        val row = TextView(context).apply { setPadding(0, pad / 2, 0, pad / 2) }
                        row.text = ReplyTextUtils.formatReply(context, row, reply.user?.username, reply.to_user?.username, reply.content, true, true)
                        list.addView(row)
                        // If several replies match the focus id, each is highlighted, and the last
                        // one's scroll runs last.
                        if (reply.id == args.getInt("focus_id")) {
                            row.setBackgroundColor(0xFFFFF3D6.toInt())
                            // post waits until after layout, when row.top has its real offset;
                            // read at once, it would still be 0.
                            scroll.post { scroll.scrollTo(0, row.top) }
                        }
                    }
                }

                override fun onOtherRet(entity: BaseEntity<List<PaiReplyEntity>>, ret: Int) {
                    // For any other ret code, the title line shows the entity's text and no rows
                    // are added.
                    title.text = entity.text
                }

                override fun onFail(call: Call<BaseEntity<List<PaiReplyEntity>>>, t: Throwable, code: Int) {
                    // On failure, the title line shows the failure text and no rows are added.
                    title.text = "加载失败"
                }
            })
        return scroll
    }
}
