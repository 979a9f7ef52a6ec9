/*
 * Turns a home page's top module items into person cards through the base class's module pipeline,
 * and lets callers override each card's name, avatar and remark. setData(data) rebuilds from
 * data.getTop(), and addExtraSingleData keeps only PERSON_HEAD items whose data parses. The
 * override fields live on this outer adapter and every card reads them at bind time, so they
 * outlast rebuilds. Each setter and updateHeader ends in refreshHeader, which rebinds the whole
 * list.
 */
package com.zenronia.forum.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.my.CompanyActivityEntity;
import com.qianfanyun.base.entity.my.PersonHeadItemEntity;
import com.qianfanyun.base.module.base.ModuleType;
import com.qianfanyun.base.module.base.QfModuleAdapter;
import com.zenronia.forum.R;
import com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;

import java.util.List;

import common.tools.util.StringUtils;
import lib.base.core.util.AvatarLoader;

/**
 * The header of a person's home page, built from the page's top modules. A name, avatar or remark
 * set here replaces what the module data says, also after the data is set again.
 */
public class UserHeaderDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Null means no override; any non-null value, even an empty string, wins over the module data
     * when a card is bound.
     */
    private String username;
    private String avatar;
    private String remarkName;

    public UserHeaderDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity item) {
        // Other module types are skipped, and so is a PERSON_HEAD item whose data is not a JSON
        // object mapping to PersonHeadItemEntity, because getInfoFlowEntity then returns null.
        PersonHeadItemEntity head = item.getType() == ModuleType.PERSON_HEAD ? getInfoFlowEntity(item.getData(), PersonHeadItemEntity.class) : null;
        if (head != null) {
            adapters.add(new PersonHeadAdapter(head).withLine(item.getLine()));
        }
    }

    /**
     * The base setData clears the module adapters before adding the top items, so calling this
     * twice replaces the cards instead of stacking them.
     */
    public void setData(CompanyActivityEntity.DataEntity data) {
        setData(data.getTop());
    }

    public void setUsername(String username) {
        this.username = username;
        refreshHeader();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        refreshHeader();
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
        refreshHeader();
    }

    public void refreshHeader() {
        notifyDataSetChanged();
    }

    /**
     * Swaps the data of every card in place without rebuilding the adapter list; values set
     * through the three setters still take precedence over the new data.
     */
    public void updateHeader(PersonHeadItemEntity data) {
        for (QfModuleAdapter adapter : getAdapters()) {
            if (adapter instanceof PersonHeadAdapter) {
                ((PersonHeadAdapter) adapter).head = data;
            }
        }
        refreshHeader();
    }

    /** The person card: avatar, name with remark, and the counts. */
    class PersonHeadAdapter extends QfModuleAdapter<PersonHeadItemEntity, RecyclerView.ViewHolder> {
        private PersonHeadItemEntity head;

        PersonHeadAdapter(PersonHeadItemEntity head) {
            this.head = head;
        }

        @Override
        public PersonHeadItemEntity getItemData() {
            return head;
        }

        @Override
        public int getItemViewType(int position) {
            return ModuleType.PERSON_HEAD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_head, parent, false)) {
            };
        }

        @Override
        public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int index) {
            View view = holder.itemView;
            // Each value takes the override first, then the head's user object, and falls back to
            // "" when the head has no user; for example, with no username override and no user,
            // the name shows as empty.
            String user = username != null ? username : head.getUser() == null ? "" : head.getUser().getString("username");
            String face = avatar != null ? avatar : head.getUser() == null ? "" : head.getUser().getString("avatar");
            String remark = remarkName != null ? remarkName : head.getRemark_name();
            AvatarLoader.INSTANCE.load((ImageView) view.findViewById(R.id.iv_avatar), Uri.parse(face == null ? "" : face));
            ((TextView) view.findViewById(R.id.tv_username)).setText(user);
            TextView remarkView = view.findViewById(R.id.tv_remark_name);
            // A null or empty remark hides the row; the formatted text is set either way.
            remarkView.setVisibility(StringUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
            remarkView.setText(mContext.getString(R.string.remark_name, remark));
            ((TextView) view.findViewById(R.id.tv_counts)).setText(mContext.getString(R.string.person_head_counts, head.getFans(), head.getFollows(), head.getHot()));
        }
    }
}
