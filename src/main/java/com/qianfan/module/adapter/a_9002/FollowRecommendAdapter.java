/*
 * Keeps its own list of recommended users, starts it from the constructor's list and grows it
 * through addRecommendData, and draws each user as a row with name and avatar. Every addition
 * passes the old and new users together through toPersonList, which drops nulls and repeated uids
 * but keeps the order in which users first appear. It then redraws the whole list. getItemData
 * hands out the live internal list, not a copy.
 */
package com.qianfan.module.adapter.a_9002;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.follow.FollowRecommendEntity.UserEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.base.core.util.AvatarLoader;

/** Module 9002: users recommended to follow, a row each with avatar and name. */
public class FollowRecommendAdapter extends QfModuleAdapter<List<UserEntity>, RecyclerView.ViewHolder> {
    /**
     * The view type for every row, so all rows share one kind of holder.
     */
    public static final int TYPE = 9002;
    private final Context context;
    /**
     * The adapter's own list: the constructor's list is not kept, only its users are copied in.
     */
    private final List<UserEntity> users = new ArrayList<>();

    public FollowRecommendAdapter(Context context, List<UserEntity> users) {
        this.context = context;
        // The first page goes through the same path, so repeats within it are dropped as well.
        addRecommendData(users);
    }

    /**
     * The users to show, each once; with skipFollowed, not those already followed. type is the list
     * they are for (1 the follow feed), as the server was asked.
     */
    public static List<UserEntity> toPersonList(List<UserEntity> list, boolean skipFollowed, int type) {
        List<UserEntity> persons = new ArrayList<>();
        // The uids already taken. Set.add returns false for a repeat, so only the first copy of a
        // user is kept; for example, uids 5, 7, 5 give 5, 7.
        Set<Integer> seen = new HashSet<>();
        // A null list gives an empty result instead of failing.
        for (UserEntity user : list == null ? new ArrayList<UserEntity>() : list) {
            // The checks run left to right. A null user is skipped before its uid is read, and a
            // user dropped by skipFollowed never enters seen, so it does not block a later copy of
            // the same uid.
            if (user != null && !(skipFollowed && user.is_follow == 1) && seen.add(user.uid)) {
                persons.add(user);
            }
        }
        return persons;
    }

    /** The next page's users, after those shown and without repeating one. */
    public void addRecommendData(List<UserEntity> more) {
        // Shown users come first, so each keeps its place and the repeat from the new page is the
        // one dropped. skipFollowed is false below, so followed users stay in the list.
        List<UserEntity> all = new ArrayList<>(users);
        all.addAll(more);
        users.clear();
        users.addAll(toPersonList(all, false, 1));
        // Redraws every row rather than only the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public List<UserEntity> getItemData() {
        return users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_account, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
        UserEntity user = users.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(user.username);
        // String.valueOf turns a null avatar into the text "null", so Uri.parse receives a string
        // and never null.
        AvatarLoader.INSTANCE.load((ImageView) holder.itemView.findViewById(R.id.iv_avatar), Uri.parse(String.valueOf(user.avatar)));
    }
}
