/*
 * Renders content either whole or cut to limit characters, with a clickable toggle word at the
 * end. The toggle flips expanded, re-renders, tells the listener, and marks the tap so
 * performClick ignores it.
 */
package com.qianfanyun.base.wedgit.video;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/** Text that past a number of characters shows collapsed, with a "展开"/"收起" toggle at its end. */
public class CommentExpandTextView extends AppCompatTextView {
    private CharSequence content = "";
    private int limit;
    private boolean expanded;
    private boolean toggled;
    private OnExpandListener listener;

    public CommentExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a link movement method, the ClickableSpan toggle would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContent(CharSequence content, int limit, boolean expanded, int textColor) {
        this.content = content;
        this.limit = limit;
        // The caller passes the expanded state in, so the view can be shown already open.
        this.expanded = expanded;
        setTextColor(textColor);
        show();
    }

    public void setExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    private void show() {
        // Text no longer than limit gets no toggle at all.
        if (content.length() <= limit) {
            setText(content);
            return;
        }
        // Cut text gets "... 展开" appended and full text gets " 收起". For example, limit 5 with 8
        // characters collapsed gives 5 + 6 = 11 characters, and the span from 9 to 11 covers the
        // two-character toggle word.
        SpannableStringBuilder s = new SpannableStringBuilder(expanded ? content : content.subSequence(0, limit))
                .append(expanded ? " 收起" : "... 展开");
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Set first so that the click the view receives after this span tap is swallowed;
                // the listener then hears onExpand or onShrink according to the new state.
                toggled = true;
                expanded = !expanded;
                show();
                if (listener != null && expanded) {
                    listener.onExpand(CommentExpandTextView.this);
                } else if (listener != null) {
                    listener.onShrink(CommentExpandTextView.this);
                }
            }
        }, s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s);
    }

    /** A tap on the toggle only toggles; it doesn't count as a tap on the text. */
    @Override
    public boolean performClick() {
        if (toggled) {
            toggled = false;
            return true;
        }
        return super.performClick();
    }

    public interface OnExpandListener {
        void onShrink(CommentExpandTextView view);

        void onExpand(CommentExpandTextView view);
    }
}
