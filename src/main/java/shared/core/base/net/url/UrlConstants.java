/*
 * Appends a page path to the API base URL, which is read from preferences on every call with the
 * string resource as default. The base must end in a slash, and a changed base applies at once.
 */
package shared.core.base.net.url;

import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;

import common.tools.util.prefs.PrefsManager;
import lib.core.http.RetrofitClient;

/** The forum's web pages, on the API server's address. */
public class UrlConstants {
    public static final String REPLY_MANAGE = "web/reply-manage";
    public static final String REPORT = "web/report";

    public static String getUrl(String page) {
        return PrefsManager.getInstance().getString(RetrofitClient.KEY_API_BASE_URL, MyApplication.getContext().getString(R.string.api_base_url)) + page;
    }
}
