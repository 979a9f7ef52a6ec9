package com.zenronia.forum.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenronia.forum.R;
import com.zenronia.forum.entity.chat.ChatCommentMessageEntity;

import java.util.List;

import common.tools.util.DisplayUtils;

/**
 * Comment notices with a footer row: 1103 loading, 1104 more, 1105 no more, 1106 failed. A tap
 * on the footer (when not loading) asks the handler for the next page: 1103 after a failure, else 1104.
 */
public class NewMessageCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private final Context mContext;
    private final List<ChatCommentMessageEntity.ChatCommentMessageData> data;
    private final Handler handler;
    private int footerState = 1104;

    public NewMessageCommentAdapter(Context context, List<ChatCommentMessageEntity.ChatCommentMessageData> data, Handler handler) {
        mContext = context;
        this.data = data;
        this.handler = handler;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ChatCommentMessageEntity.ChatCommentMessageData> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public List<ChatCommentMessageEntity.ChatCommentMessageData> getDataList() {
        return data;
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(data.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setHeight(DisplayUtils.dp2px(mContext, 44));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(v -> {
                if (footerState != 1103) {
                    handler.sendEmptyMessage(footerState == 1106 ? 1103 : 1104);
                    setFooterState(1103);
                }
            });
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ChatCommentMessageEntity.ChatCommentMessageData entity = data.get(position);
            ViewHolder row = (ViewHolder) holder;
            row.name.setText(entity.getNickname());
            row.content.setText(entity.getContent());
            row.time.setText(entity.getTime());
        } else {
            int text = footerState == 1103 ? R.string.footer_loading : footerState == 1105 ? R.string.footer_no_more
                    : footerState == 1106 ? R.string.footer_failed : R.string.footer_more;
            ((TextView) holder.itemView).setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
