/*
 * Makes the novel list widget through the shared content manager, with no tag and no listener.
 */
package common.base.core.pangolin.novel;

import androidx.fragment.app.Fragment;

import common.base.core.pangolin.content.PangolinManager;
import contentsdk.ContentWidget;

public class NovelManager {
    private static final NovelManager INSTANCE = new NovelManager();

    public static NovelManager getInstance() {
        return INSTANCE;
    }

    public Fragment createNovelListFragment() {
        // Untagged, so it is not stored for release.
        return PangolinManager.getInstance().create(ContentWidget.NOVEL_LIST, null, false, null);
    }
}
