/*
 * Makes content SDK widgets as fragments and keeps those given a tag in a map, so later lifecycle
 * calls and release can find them by that tag. Each create first points the SDK at the stored API
 * base URL, then wraps the page's ContentListener in the SDK's listener. The typed create methods
 * differ in widget kind, autoplay and whether a listener is passed. Destroy through
 * invokeVideoMethod, or a direct release, drops the map entry and releases the widget.
 */
package common.base.core.pangolin.content;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.pangolin.videoandarticle.VideoMethodType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.tools.util.prefs.PrefsManager;
import contentsdk.ContentWidget;
import lib.core.http.RetrofitClient;

/** The content SDK's video and novel widgets, kept by the tag of the page that shows them. */
public class PangolinManager {
    private static final PangolinManager INSTANCE = new PangolinManager();
    /**
     * Tag to widget; widgets made without a tag are never stored here.
     */
    private final Map<String, ContentWidget> widgets = new HashMap<>();

    public static PangolinManager getInstance() {
        return INSTANCE;
    }

    public Fragment create(int kind, String tag, boolean autoPlay, ContentListener listener) {
        ContentWidget.init(PrefsManager.getInstance().getString(RetrofitClient.KEY_API_BASE_URL, ""));
        // A null listener gives the SDK no listener at all. Otherwise request start, shown items
        // and request failure are forwarded; the SDK's failure carries no details map, so null is
        // passed on.
        ContentWidget widget = ContentWidget.create(kind, autoPlay, listener == null ? null : new ContentWidget.Listener() {
            @Override
            public void onRequestStart(Map<String, Object> params) {
                listener.onRequestStart(params);
            }

            @Override
            public void onListShow(List<Map<String, Object>> items) {
                listener.onListShow(items);
            }

            @Override
            public void onRequestFail(int code, String msg) {
                listener.onRequestFail(code, msg, null);
            }
        });
        // A repeated tag replaces the stored widget without releasing the earlier one.
        if (tag != null) {
            widgets.put(tag, widget);
        }
        return widget;
    }

    public Fragment createVideoFragment(String tag, boolean autoPlay, boolean inTab, ContentListener listener) {
        return create(ContentWidget.VIDEO_FEED, tag, autoPlay, listener);
    }

    public Fragment createGridVideoFragment(String tag, ContentListener listener) {
        return create(ContentWidget.VIDEO_GRID, tag, false, listener);
    }

    public Fragment createNovelDetailFragment(String tag) {
        return create(ContentWidget.NOVEL_DETAIL, tag, false, null);
    }

    public Fragment createNovelFragment(String tag) {
        return create(ContentWidget.NOVEL_READER, tag, false, null);
    }

    /** Passes a page's lifecycle call (VideoMethodType) on to the video feed made under its tag. */
    public void invokeVideoMethod(int type, String tag, boolean value) {
        // An unknown or already released tag makes every method type a no-op.
        ContentWidget widget = widgets.get(tag);
        if (widget == null) {
            return;
        }
        switch (type) {
            case VideoMethodType.MethodType_Resume:
                widget.resumeVideo();
                break;
            case VideoMethodType.MethodType_Pause:
                widget.pauseVideo();
                break;
            // value is read only by the visible-hint and hidden cases.
            case VideoMethodType.MethodType_UserVisibleHint:
                widget.setVisibleHint(value);
                break;
            case VideoMethodType.MethodType_HiddenChanged:
                widget.setHidden(value);
                break;
            case VideoMethodType.MethodType_Refresh:
                widget.refresh();
                break;
            case VideoMethodType.MethodType_Destroy:
                release(tag);
                break;
            default:
                break;
        }
    }

    public void release(String tag) {
        // Removing before release means a second call finds nothing and does nothing.
        ContentWidget widget = widgets.remove(tag);
        if (widget != null) {
            widget.release();
        }
    }
}
