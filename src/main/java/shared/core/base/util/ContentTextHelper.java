/*
 * Null text counts as empty. Linkify adds web URL spans when links is set, then each mention match
 * is coloured when mentions is set.
 */
package shared.core.base.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Post text as shown: web links made tappable, @names in the link colour. */
public class ContentTextHelper {
    private static final Pattern MENTION = Pattern.compile("@[^\\s@:：]+");

    public static CharSequence parse(Context context, TextView view, String text, boolean links, boolean mentions) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (links) {
            Linkify.addLinks(s, Linkify.WEB_URLS);
        }
        Matcher m = MENTION.matcher(s);
        while (mentions && m.find()) {
            s.setSpan(new ForegroundColorSpan(0xFF4B8DFF), m.start(), m.end(), 0);
        }
        return s;
    }
}
