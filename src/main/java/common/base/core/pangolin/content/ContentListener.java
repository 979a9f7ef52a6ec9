/*
 * Callbacks through which the content SDK's widget reports to its page: requests starting, failing
 * and being shown, video playback steps, clicks, visibility changes and reports. Most pass the
 * event's details as a string-keyed map.
 */
package common.base.core.pangolin.content;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/** What the content SDK reports about a video or grid widget. */
public interface ContentListener {
    /**
     * Takes no details, unlike the playback callbacks that pass a map.
     */
    void onRefreshFinish();

    void onVideoPlay(Map<String, Object> map);

    void onClose();

    void onVideoPause(Map<String, Object> map);

    void onRequestStart(Map<String, Object> map);

    void onVideoContinue(Map<String, Object> map);

    void onVideoOver(Map<String, Object> map);

    void onVideoCompletion(Map<String, Object> map);

    void onClickAuthor(Map<String, Object> map);

    void onModuleTypeChanged(int moduleType);

    void onVisibilityChanged(int visibility, Map<String, Object> map);

    void onClickComment(Map<String, Object> map);

    void onUserVisibleHintChanged(boolean userVisibleHint, Map<String, Object> map);

    void onAutoPlayChanged(boolean isAutoPlay);

    void onListShow(List<Map<String, Object>> v_listShow);

    void onTrendUpdate(@Nullable Map<String, Object> trendMap);

    void onTrendChanged(Map<String, Object> trendMap);

    /**
     * t may be null; the adapter in PangolinManager passes null here.
     */
    void onRequestFail(int code, String msg, @Nullable Map<String, Object> t);

    void onReportResult(Map<String, Object> map);

    void onVideoSeek(Map<String, Object> map);

    void onHiddenStateChanged(boolean hidden, Map<String, Object> map);
}
