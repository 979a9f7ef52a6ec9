/*
 * Callback interface; MainTabBar calls it when two taps on its centre slot fall within 400 ms.
 */
package common.app.module.widget.listener;

public interface OnCenterDoubleClickListener {
    void onDoubleClick();
}
