/*
 * Renders comment notices from a list that is shared with the caller, followed by one footer row.
 * The footer always sits at index data.size(), so getItemCount, getItemViewType and setFooterState
 * all rely on that same index. A footer tap sets the state to loading and rebinds the footer. The
 * handler's owner is expected to call setFooterState again when the fetch ends.
 */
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
import com.zenronia.forum.activity.Chat.MessageCommentNoticeActivity;
import com.zenronia.forum.entity.chat.ChatCommentMessageEntity;

import java.util.List;

import common.tools.util.DisplayUtils;

import static com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter.FOOTER_FAILED;
import static com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter.FOOTER_LOADING;
import static com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter.FOOTER_MORE;
import static com.zenronia.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter.FOOTER_NO_MORE;

/**
 * Comment notices with a footer row in one of the module lists' footer states. A tap on the footer
 * (when not loading) asks the handler for the next page: FOOTVIEW_GET_DATA_AGAIN after a failure,
 * else FOOTVIEW_GET_MORE.
 */
public class NewMessageCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 1;
    private final Context mContext;
    private final List<ChatCommentMessageEntity.ChatCommentMessageData> data;
    private final Handler handler;
    /**
     * A new list starts in the state that offers more.
     */
    private int footerState = FOOTER_MORE;

    public NewMessageCommentAdapter(Context context, List<ChatCommentMessageEntity.ChatCommentMessageData> data, Handler handler) {
        mContext = context;
        // The caller's list is kept as is. clear and addData change that same list, and outside
        // changes to it show up after the next notify.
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
        // With 10 notices, the footer is at index 10, so only that row is rebound.
        notifyItemChanged(data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every index before the end is a notice row. The final index is the footer.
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
                // Taps while loading are ignored, so repeated taps do not queue more fetch
                // messages.
                if (footerState != FOOTER_LOADING) {
                    handler.sendEmptyMessage(footerState == FOOTER_FAILED ? MessageCommentNoticeActivity.FOOTVIEW_GET_DATA_AGAIN
                            : MessageCommentNoticeActivity.FOOTVIEW_GET_MORE);
                    // The state switches to loading right away, which both shows the loading text
                    // and blocks further taps until the caller sets a new state.
                    setFooterState(FOOTER_LOADING);
                }
            });
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract and
            // the footer needs no extra fields.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are not of the nested ViewHolder type, which is how the two row kinds are
        // told apart here.
        if (holder instanceof ViewHolder) {
            ChatCommentMessageEntity.ChatCommentMessageData entity = data.get(position);
            ViewHolder row = (ViewHolder) holder;
            row.name.setText(entity.getNickname());
            row.content.setText(entity.getContent());
            row.time.setText(entity.getTime());
        } else {
            // Any state other than loading, no more or failed shows the "more" text.
            int text = footerState == FOOTER_LOADING ? R.string.footer_loading : footerState == FOOTER_NO_MORE ? R.string.footer_no_more
                    : footerState == FOOTER_FAILED ? R.string.footer_failed : R.string.footer_more;
            ((TextView) holder.itemView).setText(text);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has one row, the footer at index 0.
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
