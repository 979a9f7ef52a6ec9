/*
 * The Builder collects flags, all false by default, and build hands them to the private
 * constructor, which lays the panel out full width at the bottom and wires its clicks. showShare
 * must run before the panel is used, since the share and blacklist clicks read the entities it
 * stores. Each showShare reapplies the option and blacklist visibility and the blacklist label.
 */
package lib.forum.app.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.zenronia.forum.R;

import lib.base.core.widget.share.ShareCallback;

/**
 * The share panel at the bottom of the screen: share to other apps and, for other people's pages,
 * the follow state and the blacklist entry, which the page handles through its ShareCallback.
 */
public class ShareDialog extends Dialog {
    /**
     * Fixed at build, applied on every showShare.
     */
    private final boolean showOtherOptions;
    private final boolean showBlacklist;
    private final TextView followedView;
    private final TextView blacklistView;
    /**
     * When null, a blacklist tap only closes the panel.
     */
    private ShareCallback shareCallback;
    private ShareEntity shareEntity;
    private LocalShareEntity localShareEntity;

    private ShareDialog(Builder builder) {
        super(builder.context);
        showOtherOptions = builder.showOtherOptions;
        showBlacklist = builder.showBlacklist;
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        followedView = findViewById(R.id.tv_followed);
        blacklistView = findViewById(R.id.tv_blacklist);
        // Starts from the builder's flag; setFollowed can change it later.
        setFollowed(builder.followed);
        findViewById(R.id.tv_share_apps).setOnClickListener(v -> shareToApps());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        blacklistView.setOnClickListener(v -> {
            // Closing first means the panel is gone whichever callback runs. The choice reads the
            // entity's state at tap time: isInBlacklist true calls onRemoveBlacklist, false calls
            // onAddBlacklist.
            dismiss();
            if (shareCallback == null) {
                return;
            }
            if (localShareEntity.isInBlacklist()) {
                shareCallback.onRemoveBlacklist();
            } else {
                shareCallback.onAddBlacklist();
            }
        });
    }

    public void showShare(ShareEntity shareEntity, LocalShareEntity localShareEntity, DialogInterface.OnDismissListener onDismiss) {
        this.shareEntity = shareEntity;
        this.localShareEntity = localShareEntity;
        // Replaces any dismiss listener set by an earlier showShare.
        setOnDismissListener(onDismiss);
        findViewById(R.id.ll_other_options).setVisibility(showOtherOptions ? View.VISIBLE : View.GONE);
        // Shown only when the builder enabled it and a local entity was given; showBlacklist true
        // with a null entity still hides it.
        blacklistView.setVisibility(showBlacklist && localShareEntity != null ? View.VISIBLE : View.GONE);
        // A null entity gets the add label.
        blacklistView.setText(localShareEntity != null && localShareEntity.isInBlacklist() ? R.string.share_remove_blacklist : R.string.share_add_blacklist);
        show();
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setFollowed(boolean followed) {
        followedView.setVisibility(followed ? View.VISIBLE : View.GONE);
    }

    private void shareToApps() {
        // A plain-text send whose body is the title, content and URL on three lines.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareEntity.getTitle())
                .putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle() + "\n" + shareEntity.getContent() + "\n" + shareEntity.getUrl());
        // The chooser asks for a target app each time; the panel then closes.
        getContext().startActivity(Intent.createChooser(send, shareEntity.getTitle()));
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean showOtherOptions;
        private boolean followed;
        private boolean showBlacklist;

        /** type: what is shared (2 a home page, 3 a channel); the panel is the same for each. */
        public Builder(Context context, int type) {
            this.context = context;
        }

        public Builder showOtherOptions(boolean showOtherOptions) {
            this.showOtherOptions = showOtherOptions;
            return this;
        }

        public Builder setFollowed(boolean followed) {
            this.followed = followed;
            return this;
        }

        public Builder showBlacklist(boolean showBlacklist) {
            this.showBlacklist = showBlacklist;
            return this;
        }

        /**
         * Each build makes a new dialog from the builder's current flags.
         */
        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }
}
