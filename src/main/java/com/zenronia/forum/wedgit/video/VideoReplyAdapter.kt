/*
 * Shows a video comment's replies as rows of text, capped at three replies plus a final "view all"
 * row when replyNum exceeds 3. setReplies supplies the list and the click flag and rebinds
 * everything; until it is called the list is null. onBindViewHolder picks each row's role from its
 * position, replyNum and the list size. Clicks go through a fast-double-click guard, then pass
 * sideId, replyId and an optional reply id to a new VideoAllReplyView via setSideID.
 */
package com.zenronia.forum.wedgit.video

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity
import com.zenronia.forum.R

import shared.base.text.util.ReplyTextUtils
import shared.common.util.ClickUtils

class VideoReplyAdapter(
    private var context: Context,
    private var fragmentManager: FragmentManager,
    private var replyNum: Int,
    private var commentUser: String,
    private var sideId: Int,
    private var replyId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    private var replies: List<PaiReplyEntity>? = null
    private var clickEnabled = true

    /**
     * The count depends on replyNum, not on the list. For example, replyNum 10 gives 4 rows
     * whatever was loaded. replyNum 2 with two replies gives 2 rows, and a null list gives 0.
     */
    override fun getItemCount(): Int {
        return if (replyNum > 3) {
            4
        } else {
            replies?.size ?: 0
        }
    }

    fun setReplies(replies: List<PaiReplyEntity>?, clickEnabled: Boolean) {
        this.replies = replies
        this.clickEnabled = clickEnabled
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MainViewHolder(layoutInflater.inflate(R.layout.item_video_reply, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val replyHolder = holder as MainViewHolder
        // 第一条视频回复隐藏space
        if (position == 0) {
            replyHolder.space.visibility = View.GONE
        } else {
            replyHolder.space.visibility = View.VISIBLE
        }
        // A recycled holder may have been collapsed below; every row starts at its full size.
        replyHolder.root.layoutParams = replyHolder.root.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        replyHolder.root.visibility = View.VISIBLE
        // Only the last row becomes the link, and only when replyNum is above 3. For example,
        // replyNum 5 gives itemCount 4, so position 3 shows "查看全部5条回复>".
        val viewAllSlot = replyNum > 3 && position == itemCount - 1
        if (viewAllSlot) {
            replyHolder.textView.setTextColor(Color.parseColor("#4B8DFF"))
            replyHolder.textView.text = "查看全部" + replyNum + "条回复>"
        } else {
            // The row count can exceed the loaded replies, as when replyNum is 5 but only one
            // reply is loaded. Rows with no reply behind them cannot be dropped from the count, so
            // the else branch shrinks them to 0×0 and hides them.
            if (position < (replies?.size ?: 0)) {
                // 显示回复
                val reply = replies?.get(position)
                replyHolder.textView.setTextColor(Color.parseColor("#222222"))
                // The target user's name is passed only when it differs from commentUser. A reply
                // aimed at the comment's own author therefore shows no "to" name.
                replyHolder.textView.text = ReplyTextUtils.formatReply(
                    context, replyHolder.textView, reply?.user?.username,
                    if (commentUser == reply?.to_user?.username) null else reply?.to_user?.username,
                    reply?.content, true, true
                )
            } else {
                // 移除view
                val layoutParams = replyHolder.root.layoutParams
                layoutParams.width = 0
                layoutParams.height = 0
                replyHolder.root.layoutParams = layoutParams
                replyHolder.root.visibility = View.GONE
            }
        }
        // Listeners are only set when clicks are enabled; otherwise earlier ones are removed.
        if (clickEnabled) {
            replyHolder.textView.setOnClickListener {
                // Both position and viewAllSlot are captured when the row is bound. A tap on the
                // link row opens the full list, while a tap on a reply row opens that reply's
                // detail.
                if (viewAllSlot) openAllReplies() else openReplyDetail(position)
            }
            // A tap on the row outside the text always opens the full reply list, even on a reply
            // row.
            replyHolder.root.setOnClickListener {
                openAllReplies()
            }
        } else {
            replyHolder.textView.setOnClickListener(null)
            replyHolder.root.setOnClickListener(null)
        }
    }

    /**
     * 打开所有回复
     */
    private fun openAllReplies() {
        // A fresh VideoAllReplyView is built on each accepted click, and nothing is passed as the
        // reply id.
        if (!ClickUtils.isFastDoubleClick()) {
            val allReplyView = VideoAllReplyView()
            allReplyView.setSideID(
                context,
                fragmentManager,
                sideId,
                replyId,
                null
            )
        }
    }

    /**
     * 打开回复详情
     */
    private fun openReplyDetail(position: Int) {
        if (!ClickUtils.isFastDoubleClick()) {
            val allReplyView = VideoAllReplyView()
            allReplyView.setSideID(
                context,
                fragmentManager,
                sideId,
                replyId,
                if (position < (replies?.size
                        ?: 0)
                ) replies?.get(position)?.id else null
            )
        }
    }

    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: LinearLayout = itemView.findViewById(R.id.root_video_reply)
        val space: Space = itemView.findViewById(R.id.space_video_reply)
        val textView: TextView = itemView.findViewById(R.id.tv_video_reply)
    }

}
