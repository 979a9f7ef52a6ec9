/*
 * Fetches its kind's list from the server's content/list on a background thread and posts the
 * answer to the main thread. There a nonzero ret or a network error (code -1) is reported as a
 * failure; otherwise the items become text rows under a status line and are passed to onListShow.
 * NOVEL_DETAIL and NOVEL_READER keep at most the first item. For VIDEO_FEED the status line names
 * the first item as playing only while autoPlay, resumed, visible, not hidden and not released all
 * hold, and each flag setter rechecks this.
 */
package contentsdk;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the content SDK (short videos and novels) behind the app's PangolinManager and
 * NovelManager: a widget that loads one kind of content from the SDK's content server (here the
 * stand-in server's content/list) and lists it, telling its listener as the SDK does. The video
 * kinds play their first item while resumed, visible and not hidden.
 */
public class ContentWidget extends Fragment {
    public static final int VIDEO_FEED = 1;
    public static final int VIDEO_GRID = 2;
    public static final int NOVEL_LIST = 3;
    public static final int NOVEL_DETAIL = 4;
    public static final int NOVEL_READER = 5;

    public interface Listener {
        void onRequestStart(Map<String, Object> params);

        void onListShow(List<Map<String, Object>> items);

        void onRequestFail(int code, String msg);
    }

    private static String server;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int kind;
    private boolean autoPlay;
    private Listener listener;
    private List<Map<String, Object>> items = new ArrayList<>();
    private boolean resumed;
    private boolean visible = true;
    private boolean hidden;
    private boolean released;
    private TextView state;
    private LinearLayout rows;

    /** The SDK's set-up: where its content comes from. */
    public static void init(String contentServer) {
        server = contentServer;
    }

    public static ContentWidget create(int kind, boolean autoPlay, Listener listener) {
        ContentWidget widget = new ContentWidget();
        widget.kind = kind;
        widget.autoPlay = autoPlay;
        widget.listener = listener;
        return widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        state = new TextView(inflater.getContext());
        state.setPadding(32, 24, 32, 0);
        rows.addView(state);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(rows);
        refresh();
        return scroll;
    }

    public void refresh() {
        String kindName = kind <= VIDEO_GRID ? "videos" : "novels";
        if (listener != null) {
            listener.onRequestStart(Collections.singletonMap("kind", kindName));
        }
        new Thread(() -> {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(server + "content/list?kind=" + kindName).openConnection();
                try (InputStream in = http.getInputStream()) {
                    JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    main.post(() -> answered(answer));
                }
            } catch (Exception e) {
                main.post(() -> failed(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private void answered(JSONObject answer) {
        if (answer.getIntValue("ret") != 0) {
            failed(answer.getIntValue("ret"), answer.getString("text"));
            return;
        }
        items = new ArrayList<>();
        for (Object item : answer.getJSONArray("data")) {
            items.add((Map<String, Object>) item);
        }
        if (kind == NOVEL_DETAIL || kind == NOVEL_READER) {
            items = items.subList(0, Math.min(1, items.size()));
        }
        if (rows == null || released) {
            return;
        }
        rows.removeViews(1, rows.getChildCount() - 1);
        for (Map<String, Object> item : items) {
            TextView row = new TextView(rows.getContext());
            row.setPadding(32, 24, 32, 24);
            row.setTextColor(Color.DKGRAY);
            row.setText(item.get("title") + "\n" + item.get(kind == NOVEL_READER ? "chapter" : "intro"));
            rows.addView(row);
        }
        updateState();
        if (listener != null) {
            listener.onListShow(items);
        }
    }

    private void failed(int code, String msg) {
        if (listener != null && !released) {
            listener.onRequestFail(code, msg);
        }
    }

    /** A video feed plays its first item while it is resumed, visible and not hidden. */
    private void updateState() {
        if (state == null || kind != VIDEO_FEED) {
            return;
        }
        boolean playing = autoPlay && resumed && visible && !hidden && !released && !items.isEmpty();
        state.setText(playing ? "正在播放：" + items.get(0).get("title") : "已暂停");
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    public void resumeVideo() {
        resumed = true;
        updateState();
    }

    public void pauseVideo() {
        resumed = false;
        updateState();
    }

    public void setVisibleHint(boolean visible) {
        this.visible = visible;
        updateState();
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        updateState();
    }

    /** Stops playing and answers nothing more. */
    public void release() {
        released = true;
        updateState();
    }
}
