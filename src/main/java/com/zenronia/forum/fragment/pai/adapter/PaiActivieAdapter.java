/*
 * Binds one ranked participant row in a virtual-layout list from a single PaiActiveEntity: avatar,
 * name, rank badge, VIP mark, tags, participation count, up to four pictures and a follow-or-chat
 * button. The delegate adapter makes one instance per entity, and the click handlers are attached
 * again on every bind. Tapping follow while logged in calls followUser. It shows a shared progress
 * dialog and sends the follow request. On a zero ret it sets the entity's followed flag and
 * rebinds, so the button becomes a chat button. Taps while logged out open the login screen
 * instead.
 */
package com.zenronia.forum.fragment.pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.qianfanyun.base.wedgit.UserLevelLayout;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.Chat.ChatActivity;
import com.zenronia.forum.activity.LoginActivity;
import com.zenronia.forum.activity.My.PersonHomeActivity;
import com.zenronia.forum.entity.pai.PaiActiveEntity;
import com.zenronia.forum.util.StaticUtil;

import lib.base.core.api.UserService;
import lib.base.core.callback.RequestCallback;
import lib.base.core.util.AvatarLoader;
import lib.base.core.util.StatisticsUtil;
import lib.base.core.widget.dialog.ProgressDialogUtil;
import common.tools.data.user.UserDataManager;
import lib.core.http.RetrofitClient;
import common.tools.util.StringUtils;
import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;

import java.util.Random;

public class PaiActivieAdapter extends QfModuleAdapter<PaiActiveEntity, PaiActivieAdapter.ParticipateViewHolder> {

    /**
     * Made once in the constructor as a plain LinearLayoutHelper, and returned by
     * onCreateLayoutHelper each time.
     */
    private LayoutHelper layoutHelper;
    private Context context;

    private LayoutInflater inflater;
    /**
     * The only data this adapter shows; each bind reads it, and followUser changes its followed
     * flag in place.
     */
    private PaiActiveEntity entity;
    /**
     * Made on the first follow tap and reused for later ones, so at most one dialog exists per
     * adapter.
     */
    private ProgressDialog progressDialog;
    private int itemCount = 0;
    /**
     * Made lazily by loadRandomImage and then shared by all picture loads of this adapter.
     */
    private Random random;

    /**
     * Each instance holds exactly one entity, which is why itemCount is fixed at 1 here.
     */
    public PaiActivieAdapter(Context context, PaiActiveEntity paiActiveEntity) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        entity = paiActiveEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public PaiActiveEntity getItemData() {
        return entity;
    }

    @Override
    public ParticipateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ParticipateViewHolder(inflater.inflate(R.layout.item_participate_list_item, parent, false));
    }

    /**
     * The same fixed type is returned for every position, so all rows of this adapter share one
     * holder type from onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 122;
    }

    /**
     * The index argument, not position, picks the rank badge and is sent on as the row's place
     * when the row is tapped.
     */
    @Override
    public void onBindItemViewHolder(@NonNull ParticipateViewHolder holder, final int position, int index) {
        // Only the row's index in the list decides the rank badge, so the first three rows show
        // ranks 1 to 3 and any later one hides it.
        holder.nameText.setText(entity.getUser_name());
        if (!StringUtils.isEmpty(entity.getUser_icon())) {
            AvatarLoader.INSTANCE.load(holder.headImage, Uri.parse(entity.getUser_icon()));
        }
        //根据position决定是否显示rankIcon;1/2/3/more
        if (index == 0) {
            holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank1);
            holder.rankIcon.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank2);
            holder.rankIcon.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank3);
            holder.rankIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rankIcon.setVisibility(View.INVISIBLE);
        }
        //根据vipState决定是否显示vipIcon
        if (entity.getUser_vip() == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        //活跃勋章
        holder.levelView.bindTags(entity.getTags());

        //是否关注
        if (entity.getIs_followed() == 0) {//没有关注，显示+
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_bg_follow);
            // The listener captures this bind's position and entity, and rebinding replaces it, so
            // a recycled holder never keeps a listener for another row.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserDataManager.getInstance().isLogin()) {
                        followUser(position, entity);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {//关注之后点击去聊天
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.selector_btn_chat);
            // A followed user's button opens the chat screen. The user's id, name and icon are
            // passed as strings built by concatenation.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserDataManager.getInstance().isLogin()) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", "" + entity.getUser_id());
                        intent.putExtra("nickname", "" + entity.getUser_name());
                        intent.putExtra("headimagename", "" + entity.getUser_icon());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        //显示参与数
        holder.numberText.setText(entity.getNum_str());
        // Counts 0 to 4 are shown; a list of five or more shows its first four. A null list leaves
        // the picture views untouched.
        if (entity.getImg() != null) {
            // For example, a list of six URLs goes to the default branch and loads only the first
            // four.
            int imageSize = entity.getImg().size();
            switch (imageSize) {
                case 0:
                    holder.picOne.setVisibility(View.INVISIBLE);
                    holder.picTwo.setVisibility(View.INVISIBLE);
                    holder.picThree.setVisibility(View.INVISIBLE);
                    holder.picFour.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.GONE);
                    break;

                case 1:
                    //1张图片
                    loadRandomImage(entity.getImg().get(0), holder.picOne);
                    holder.picOne.setVisibility(View.VISIBLE);

                    holder.picTwo.setVisibility(View.INVISIBLE);
                    holder.picThree.setVisibility(View.INVISIBLE);
                    holder.picFour.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    //两张图片
                    loadRandomImage(entity.getImg().get(0), holder.picOne);
                    holder.picOne.setVisibility(View.VISIBLE);
                    loadRandomImage(entity.getImg().get(1), holder.picTwo);
                    holder.picTwo.setVisibility(View.VISIBLE);

                    holder.picThree.setVisibility(View.INVISIBLE);
                    holder.picFour.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;


                case 3:
                    //三张图片
                    loadRandomImage(entity.getImg().get(0), holder.picOne);
                    holder.picOne.setVisibility(View.VISIBLE);
                    loadRandomImage(entity.getImg().get(1), holder.picTwo);
                    holder.picTwo.setVisibility(View.VISIBLE);
                    loadRandomImage(entity.getImg().get(2), holder.picThree);
                    holder.picThree.setVisibility(View.VISIBLE);

                    holder.picFour.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                // Case 4 falls into default, so every size above three goes through the same
                // four-picture path.
                case 4:
                default:
                    //四张图片
                    loadRandomImage(entity.getImg().get(0), holder.picOne);
                    holder.picOne.setVisibility(View.VISIBLE);
                    loadRandomImage(entity.getImg().get(1), holder.picTwo);
                    holder.picTwo.setVisibility(View.VISIBLE);
                    loadRandomImage(entity.getImg().get(2), holder.picThree);
                    holder.picThree.setVisibility(View.VISIBLE);
                    loadRandomImage(entity.getImg().get(3), holder.picFour);
                    holder.picFour.setVisibility(View.VISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Tapping anywhere on the row opens the user's home page, passing the row index and a flag
        // marking entry from the full active list, and then reports the tap with that same index.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PaiActivieAdapter.this.context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + PaiActivieAdapter.this.entity.getUser_id());
                intent.putExtra("active_position", index);
                intent.putExtra("enter_from_total_active", true);
                PaiActivieAdapter.this.context.startActivity(intent);

                StatisticsUtil.report(1007, 0, index, 0);

            }
        });

        //屏蔽在自己列表里自己的关注和私信按钮
        if (UserDataManager.getInstance().isLogin() && UserDataManager.getInstance().getUid() == entity.getUser_id()) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用随机占位图加载图片
     */
    private void loadRandomImage(String url, ImageView imageView) {
        // Reuses one Random across calls instead of creating one per image.
        if (random == null)
            random = new Random();
        // nextInt(7) yields 0 to 6, so only the first seven placeholder drawables are ever picked.
        // The same drawable serves as both placeholder and error image.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt(7)];
        //带加载图的网络图片加载
        ImageLoader.INSTANCE
                .load(imageView, url, ImageOptions.BUILDER.placeholder(drawable).error(drawable).centerCrop().build())
        ;
    }

    /**
     * Shows the progress dialog before the request and dismisses it in onAfter. On a zero ret it
     * updates the entity in place, so the refresh that follows rebinds the button as chat.
     */
    private void followUser(final int position, final PaiActiveEntity pai_active_param) {
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.create(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.pai_user_following));
        }
        progressDialog.show();

        // The user id goes as a string, with 1 as the second argument. Responses with a non-zero
        // ret and failures only reach onAfter, so the button stays as follow.
        RetrofitClient.getInstance().create(UserService.class).followUser("" + pai_active_param.getUser_id(), 1)
                .enqueue(new RequestCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> result) {
                        if (0 == result.getRet()) {
                            //动态更新数据
                            pai_active_param.setIs_followed(1);
                            //恢复按钮状态，同时notifyDataSetChanged
                            PaiActivieAdapter.this.notifyDataSetChanged();
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                            StatisticsUtil.INSTANCE.report(context, 2);
                        }
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int code) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> result, int ret) {
                    }

                    @Override
                    public void onAfter() {
                        //隐藏进度窗
                        progressDialog.dismiss();
                    }
                });
    }


    /**
     * Replaces the bound entity without refreshing; the new data appears on the next bind.
     */
    public void setEntity(PaiActiveEntity pai) {
        entity = pai;
    }

    /**
     * Looks up every child view once, when the holder is created, so that binding only sets values
     * on the cached views.
     */
    public static class ParticipateViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;//头像
        public ImageView vipIcon;//vip
        public TextView nameText;//名字
        public UserLevelLayout levelView;//活跃勋章
        public TextView numberText;//参与人数
        public ImageView rankIcon;//前三名
        public ImageView followButton;//关注，和聊天
        public LinearLayout picContainer;//四张图片
        public ImageView picOne;
        public ImageView picTwo;
        public ImageView picThree;
        public ImageView picFour;

        public LinearLayout itemContainer;


        public ParticipateViewHolder(View v) {
            super(v);

            headImage = v.findViewById(R.id.iv_head_participate);
            vipIcon = v.findViewById(R.id.icon_vip_participate);
            nameText = v.findViewById(R.id.name_participate);
            levelView = v.findViewById(R.id.level_view);
            numberText = v.findViewById(R.id.number_participate);
            rankIcon = v.findViewById(R.id.rank_participate);
            followButton = v.findViewById(R.id.follow_participate);
            picContainer = v.findViewById(R.id.participate_pic_container);

            picOne = v.findViewById(R.id.participate_list_pic_01);
            picTwo = v.findViewById(R.id.participate_list_pic_02);
            picThree = v.findViewById(R.id.participate_list_pic_03);
            picFour = v.findViewById(R.id.participate_list_pic_04);

            itemContainer = v.findViewById(R.id.participate_List_item_container);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

}
