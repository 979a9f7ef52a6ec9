/*
 * Appends each name and then colours exactly the characters just added, so the grey covers only
 * the name. The body goes through ContentTextHelper for links and mentions.
 */
package shared.base.text.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import shared.core.base.util.ContentTextHelper;

/** "from: content", or "from 回复 to: content" when the reply answers someone else; names in grey. */
public class ReplyTextUtils {

    public static CharSequence formatReply(Context context, TextView view, String from, String to, String content, boolean links, boolean mentions) {
        SpannableStringBuilder s = new SpannableStringBuilder();
        name(s, from);
        // With to null the reply form is skipped: from A, to B, content hi gives "A 回复 B: hi", and
        // without B it gives "A: hi".
        if (to != null) {
            s.append(" 回复 ");
            name(s, to);
        }
        s.append(": ").append(ContentTextHelper.parse(context, view, content, links, mentions));
        return s;
    }

    private static void name(SpannableStringBuilder s, String name) {
        int start = s.length();
        s.append(name == null ? "" : name);
        // EXCLUSIVE_EXCLUSIVE keeps the grey off text appended right after.
        s.setSpan(new ForegroundColorSpan(0xFF666666), start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
