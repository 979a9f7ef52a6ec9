/*
 * Renders one reply entity as a single row in a module-based list. The adapter binds the
 * constructor's entity rather than anything looked up by position. Binding fills in the avatar,
 * user tags, a reward or gift icon chosen by entity type, expandable content, a nested list of
 * sub-replies built with VideoReplyAdapter, and the like state. Tapping the content or reply text
 * posts a ReplyInfoEvent after login and permission checks. A long press opens a popup menu whose
 * items depend on whether the current user wrote the reply and whether they have a manage type.
 * Menu picks copy, report, delete through ReplyService, or open a management web page, and a
 * successful delete is handed to ReplyDeleteHelper together with this adapter.
 */
package com.zenronia.forum.wedgit.video

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.event.pai.ReplyInfoEvent
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity
import com.qianfanyun.base.module.base.QfModuleAdapter
import com.qianfanyun.base.wedgit.LayerIconsAvatar
import com.qianfanyun.base.wedgit.UserLevelLayout
import com.qianfanyun.base.wedgit.video.CommentExpandTextView
import com.qianfanyun.skinlibrary.helper.ConfigHelper
import com.zenronia.forum.R

import retrofit2.Call
import lib.core.http.RetrofitClient
import common.tools.data.user.UserDataManager
import common.tools.util.DisplayUtils
import shared.common.util.ViewStyleUtil
import lib.tools.util.drawable.DrawableUtils
import shared.core.base.api.ReplyService
import common.app.forum.router.LoginRouter
import lib.base.core.callback.RequestCallback
import shared.core.base.net.url.UrlConstants
import shared.core.base.util.ContentTextHelper
import shared.core.base.util.EventHelper
import shared.core.base.util.PermissionCheckHelper
import shared.core.base.util.ReplyDeleteHelper
import shared.core.base.util.ReportHelper
import shared.core.base.util.manage.ManageDataManager
import shared.core.base.widget.PopupMenuHelper
import lib.image.loader.ImageLoader
import lib.image.loader.ImageOptions
import shared.module.jump.util.DirectJumpHelper
import shared.module.jump.util.WebJumpHelper

/**
 * The whole row comes from entity. pid is passed on to the nested reply adapter, to report and
 * delete handling, and to posted reply events.
 */
class VideoCommentAdapter(
    private val mContext: Context,
    private var fragmentManager: FragmentManager,
    private val entity: PaiReplyEntity,
    private val pid: Int
) : QfModuleAdapter<PaiReplyEntity, VideoCommentAdapter.MainViewHolder>() {
    /**
     * A single helper instance is created here and returned on every onCreateLayoutHelper call.
     */
    private val layoutHelper: LayoutHelper = LinearLayoutHelper()
    /**
     * Starts at 1 and is not reassigned anywhere in this class, so getItemCount reports one row.
     */
    private var itemCount = 1
    /**
     * Replaced with a new VideoReplyAdapter on every bind that has sub-replies.
     */
    private var replyAdapter: VideoReplyAdapter? = null

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        return MainViewHolder(
            mLayoutInflater.inflate(
                R.layout.item_video_comment,
                parent,
                false
            )
        )
    }

    /**
     * position and index are not used to pick data; every value comes from entity. The outer try
     * covers the header part only, so an exception there still lets the sub-reply list and like
     * state bind below.
     */
    override fun onBindItemViewHolder(repholder: MainViewHolder, position: Int, index: Int) {
        try {
            repholder.avatar.loadAvatar(entity.user.avatar, entity.user.badges)
            repholder.avatar.setOnClickListener { v: View -> openUserProfile(v) }

            // Tags are shown only when gender is 0, 1 or 2; any other value hides the level
            // layout.
            if (entity.user.gender == 0 || entity.user.gender == 1 || entity.user.gender == 2) {
                repholder.levelLayout.visibility = View.VISIBLE
                repholder.levelLayout.bindTags(entity.user.tags)
            } else {
                repholder.levelLayout.visibility = View.GONE
            }

            // Default content color. Only type 3 replaces it, and the result is passed to
            // setContent below.
            var textColor = Color.parseColor("#222222")
            // Type picks the badge: 0 and unknown types hide both icons, 1 and 2 show the reward
            // icon with different images, and 3 shows the gift icon and recolors the content.
            when (entity.type) {
                0 -> {
                    repholder.giftIcon.visibility = View.GONE
                    repholder.rewardIcon.visibility = View.GONE
                }

                1 -> {
                    repholder.rewardIcon.visibility = View.VISIBLE
                    repholder.rewardIcon.setImageResource(R.mipmap.ic_have_reward_gold)
                    repholder.giftIcon.visibility = View.GONE
                }

                2 -> {
                    repholder.rewardIcon.visibility = View.VISIBLE
                    repholder.rewardIcon.setImageResource(R.mipmap.ic_have_reward_cash)
                    repholder.giftIcon.visibility = View.GONE
                }

                3 -> {
                    textColor = Color.parseColor("#FF7A7A")
                    repholder.rewardIcon.visibility = View.GONE
                    repholder.giftIcon.visibility = View.VISIBLE
                    // Loads the gift image from the first attachment. An empty attaches list
                    // throws here, the outer catch absorbs it, and the rest of the header binding
                    // is skipped.
                    ImageLoader.load(
                        repholder.giftIcon,
                        entity.attaches[0].origin_url.toString(),
                        ImageOptions.BUILDER
                            .placeholder(R.color.grey_image_default_bg)
                            .error(R.color.grey_image_default_bg)
                            .build()
                    )
                }

                else -> {
                    repholder.rewardIcon.visibility = View.GONE
                    repholder.giftIcon.visibility = View.GONE
                }
            }
            repholder.nameView.text = "" + entity.user.username
            repholder.tvTime.text = "" + entity.time

            // A separate try so that a content parse failure still leaves the click and long-click
            // listeners below in place.
            try {
                // entity.isExpand brings back the state saved by the listener below, so a rebound
                // row keeps its expanded or shrunk state.
                repholder.expandText.setContent(
                    ContentTextHelper.parse(mContext, repholder.expandText, entity.content.toString(), true, true),
                    300,
                    entity.isExpand,
                    textColor
                )
                // Writes the user's expand or shrink action back into entity so the next bind can
                // restore it.
                repholder.expandText.setExpandListener(object :
                    CommentExpandTextView.OnExpandListener {
                    override fun onShrink(view: CommentExpandTextView?) {
                        entity.setExpand(false)
                    }

                    override fun onExpand(view: CommentExpandTextView?) {
                        entity.setExpand(true)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The content text and the reply text lead to the same reply event.
            repholder.expandText.setOnClickListener { postReplyEvent() }
            repholder.replyText.setOnClickListener { postReplyEvent() }

            // One listener is shared by three views and always anchors the menu on the avatar,
            // whichever view was pressed.
            val reListener =
                ReplyLongClickListener(entity, position, repholder.avatar)
            repholder.infoRelative.setOnLongClickListener(reListener)
            repholder.infoLayout.setOnLongClickListener(reListener)
            repholder.expandText.setOnLongClickListener(reListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The nested list is shown only when items is non-null and non-empty. Otherwise it is
        // hidden, so a recycled row does not keep old sub-replies.
        if (entity.items != null && entity.items!!.size > 0) {
            repholder.replyList.visibility = View.VISIBLE
            // A new layout manager and adapter are attached on each bind. The adapter gets the
            // reply count, this reply's author name, pid and this reply's id.
            repholder.replyList.layoutManager = LinearLayoutManager(
                mContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            val reNum = entity.reply_num
            replyAdapter = VideoReplyAdapter(
                mContext,
                fragmentManager,
                reNum,
                entity.user.username,
                pid,
                entity.id
            )
            repholder.replyList.adapter = replyAdapter
            // isClickReplyItem is passed along with the sub-replies to the nested adapter.
            replyAdapter?.setReplies(entity.items, entity.isClickReplyItem)
        } else {
            repholder.replyList.visibility = View.GONE
        }

        // Only is_liked == 1 counts as liked. That case tints the icon with the configured main
        // color and shows liked_num, and every other value shows the plain icon and hides the
        // count.
        if (entity.is_liked == 1) {
            repholder.zanIcon.setImageDrawable(
                DrawableUtils.tint(
                    ContextCompat.getDrawable(
                        mContext,
                        R.mipmap.video_zan
                    ), ConfigHelper.getColorMainInt(mContext)
                )
            )
            repholder.zanNum.text = entity.liked_num
            repholder.zanNum.visibility = View.VISIBLE
        } else {
            repholder.zanIcon.setImageResource(R.mipmap.video_zan_black)
            repholder.zanNum.visibility = View.GONE
        }
        repholder.zanLayout.setOnClickListener { v -> noOp(v) }
    }

    /**
     * 打开用户信息
     */
    private fun openUserProfile(v: View) {
        // The destination comes entirely from entity.user.direct. The clicked view is not used.
        DirectJumpHelper.jump(
            mContext,
            entity.user.direct,
            false
        )
    }

    /**
     * 删除评论回复
     * @param replyId 回复ID
     * @param option  点击的菜单项位置
     */
    private fun deleteReply(replyId: Int, option: Int) {
        // Sends the delete request asynchronously. On success it shows a toast and passes pid and
        // replyId to ReplyDeleteHelper with this adapter. On failure it only shows a toast, and
        // onOtherRet and onAfter take no action.
        RetrofitClient.getInstance().create(
            ReplyService::class.java
        ).deleteReply(replyId).enqueue(object :
            RequestCallback<BaseEntity<Void>>() {

            override fun onFail(call: Call<BaseEntity<Void>>, throwable: Throwable, code: Int) {
                Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show()
            }

            override fun onAfter() {}

            override fun onSuc(response: BaseEntity<Void>) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show()
                ReplyDeleteHelper.onReplyDeleted(
                    0,
                    pid,
                    0,
                    replyId,
                    this@VideoCommentAdapter
                )
            }

            override fun onOtherRet(response: BaseEntity<Void>, ret: Int) {
            }
        })
    }

    /**
     * 显示回复操作菜单
     */
    private fun showReplyMenu(
        mode: Int,
        v: View,
        position: Int,
        xOff: Int, yOff: Int,
        menuTexts: Array<String>,
        drawables: Array<Int>
    ) {
        // mode 1 means the current user wrote the reply, so menu index 1 deletes; mode 0 means
        // index 1 reports. menuTexts and drawables must line up index for index. Padding and
        // corner radius are in dp converted to pixels.
        PopupMenuHelper.with(
            mContext
        ).builder.anchor(v, position).offset(xOff, yOff).iconSize(20, 20)
            .items(menuTexts).icons(drawables).cornerRadius(DisplayUtils.dp2px(mContext, 18f))
            .showDivider(false).itemGravity(0).textSize(12).itemPadding(
                DisplayUtils.dp2px(
                    mContext,
                    17f
                ),
                DisplayUtils.dp2px(
                    mContext,
                    8f
                ),
                DisplayUtils.dp2px(
                    mContext,
                    17f
                ),
                DisplayUtils.dp2px(
                    mContext,
                    8f
                )
            ).setOnItemClickListener(object :
                PopupMenuHelper.OnItemClickListener {
                override fun onItemClick(anchorView: View, row: Int, which: Int) {
                    // which is the tapped menu index: 0 copies, 1 deletes or reports depending on
                    // mode, and any other index (the third entry) opens the manage page.
                    when (which) {
                        0 -> {
                            // Copies the raw entity content under the label "reply", then confirms
                            // with a toast.
                            val cmb = mContext
                                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(ClipData.newPlainText("reply", entity.content))
                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show()
                        }

                        1 -> if (mode == 1) {
                            deleteReply(entity.id, which)
                        } else {
                            // Reporting needs a logged-in user. Otherwise the login screen is
                            // opened and nothing is reported.
                            if (UserDataManager.getInstance().isLogin()) {
                                ReportHelper.reportReply(
                                    mContext,
                                    pid,
                                    entity.user.user_id,
                                    entity.id
                                )
                            } else {
                                LoginRouter.jumpToLogin(mContext)
                            }
                        }

                        else -> {
                            // Adds this reply's id as a query parameter, for example id 57 gives
                            // the manage URL followed by "?id=57".
                            val manageUrl = "${UrlConstants.getUrl(UrlConstants.REPLY_MANAGE)}?id=${entity.id}"
                            WebJumpHelper.openUrl(mContext, manageUrl, null)
                        }
                    }
                }
            }).setOnDismissListener(
                EmptyReplyMenuListener()
            ).show()
    }

    /**
     * Dismissing the menu needs no follow-up, so onDismiss is empty.
     */
    private class EmptyReplyMenuListener : PopupMenuHelper.OnDismissListener {
        override fun onDismiss() {}
    }

    /**
     * info supplies the author id used to choose the menu, and itemView is the view the menu is
     * anchored and placed against.
     */
    inner class ReplyLongClickListener(
        var info: PaiReplyEntity,
        var position: Int,
        var itemView: View
    ) : View.OnLongClickListener {
        /**
         * Picks one of four menus: others' replies get copy and report, own replies get copy and
         * delete, and a non-zero manage type adds a third manage entry to either.
         */
        override fun onLongClick(v: View): Boolean {
            try {
                //默认弹出菜单X轴的偏移量
                val location = IntArray(2)
                itemView.getLocationOnScreen(location)
                // For example, a screen 1080 px wide gives an xOff of 540.
                val xOff = DisplayUtils.getScreenWidth(mContext) / 2
                //默认弹出菜单的Y轴偏移量
                val yOff = (location[1] - itemView.height - DisplayUtils.dp2px(mContext, 8f))
                // Compares the reply author's id with the logged-in user's id to choose mode 0 or
                // mode 1.
                if (info.user.user_id != UserDataManager.getInstance().getUid()) {
                    if (ManageDataManager.getInstance().getManageType() != 0) {
                        showReplyMenu(
                            0, itemView, position, xOff, yOff,
                            arrayOf("复制", "举报", "管理"),
                            arrayOf(
                                R.mipmap.ic_copy,
                                R.mipmap.ic_report,
                                R.mipmap.ic_manager
                            )
                        )
                    } else {
                        showReplyMenu(
                            0, itemView, position, xOff, yOff,
                            arrayOf("复制", "举报"),
                            arrayOf(
                                R.mipmap.ic_copy,
                                R.mipmap.ic_report
                            )
                        )
                    }
                } else {
                    if (ManageDataManager.getInstance().getManageType() != 0) {
                        showReplyMenu(
                            1, itemView, position, xOff, yOff,
                            arrayOf("复制", "删除", "管理"),
                            arrayOf(
                                R.mipmap.ic_copy,
                                R.mipmap.ic_delete,
                                R.mipmap.ic_manager
                            )
                        )
                    } else {
                        showReplyMenu(
                            1, itemView, position, xOff, yOff,
                            arrayOf("复制", "删除"),
                            arrayOf(
                                R.mipmap.ic_copy,
                                R.mipmap.ic_delete
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returns true even after a caught exception, so the long press is always consumed and
            // no ordinary click follows it.
            return true
        }
    }

    /**
     * Logged-out users are sent to login. Logged-in users who fail the permission check get no
     * event, and nothing else happens here.
     */
    private fun postReplyEvent() {
        if (UserDataManager.getInstance().isLogin()) {
            if (!PermissionCheckHelper.check(mContext, 3)) {
                return
            }
            // The event carries the "comment" type, this reply's id as reply id, and pid as side
            // id, for whoever receives it through EventHelper.
            val eventEntity = ReplyInfoEvent()
            eventEntity.setType("comment")
            eventEntity.setReplyId(entity.id)
            eventEntity.setSideId(pid)
            // When is_author == 1, a suffix is added to the name shown as the reply target;
            // otherwise the name is sent as it is.
            val uname: String =
                if (entity.is_author == 1)
                    "(楼主)"
                else ""
            eventEntity.setReplyUsername(entity.user.username + uname)
            EventHelper.post(eventEntity)
        } else {
            LoginRouter.jumpToLogin(mContext)
        }
    }

    /**
     * Backed by itemCount, which stays 1 in this class.
     */
    override fun getItemCount(): Int {
        return this.itemCount
    }

    /**
     * Returns the same LinearLayoutHelper instance created when the adapter was built.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * Every row reports the same constant view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 123
    }

    /**
     * Exposes the single entity this adapter renders.
     */
    override fun getItemData(): PaiReplyEntity {
        return entity
    }

    /**
     * Declared inner so initializers can read mContext. All views are looked up once, when the
     * holder is created.
     */
    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: LayerIconsAvatar =
            itemView.findViewById(R.id.avatar_item_video_comment)
        var nameView: TextView =
            itemView.findViewById(R.id.tv_name_item_video_comment)
        var levelLayout: UserLevelLayout =
            itemView.findViewById(R.id.level_item_video_comment)
        var tvTime: TextView =
            itemView.findViewById(R.id.tv_time_item_video_comment)
        /**
         * The plain content view is hidden when the holder is created, and content is shown only
         * through expandText.
         */
        var contentView: TextView =
            itemView.findViewById<TextView>(R.id.tv_content_item_video_comment).apply {
                visibility = View.GONE
            }
        var expandText: CommentExpandTextView =
            itemView.findViewById<CommentExpandTextView>(R.id.extv_content_item_video_comment)
        var rewardIcon: ImageView =
            itemView.findViewById(R.id.iv_reward_item_video_comment)
        var giftIcon: ImageView =
            itemView.findViewById(R.id.iv_gift_item_video_comment)
        var zanLayout: LinearLayout =
            itemView.findViewById(R.id.layout_zan_item_video_comment)
        var zanIcon: ImageView =
            itemView.findViewById(R.id.iv_zan_item_video_comment)
        var zanNum: TextView =
            itemView.findViewById(R.id.tv_zannum_item_video_comment)
        var replyList: RecyclerView =
            itemView.findViewById<RecyclerView>(R.id.rv_reply_item_video_comment).apply {
                ViewStyleUtil.setRoundBackground(this, Color.parseColor("#F8F9FA"), DisplayUtils.dp2px(mContext, 4f))
            }
        var replyText: TextView =
            itemView.findViewById(R.id.tv_reply_item_video_comment)
        var infoLayout: LinearLayout =
            itemView.findViewById(R.id.ll_info_item_video_comment)
        var infoRelative: RelativeLayout =
            itemView.findViewById(R.id.rl_info_item_video_comment)
    }

    private fun noOp(v: View?) {
    }
}
