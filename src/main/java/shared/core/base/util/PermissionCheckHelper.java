package shared.core.base.util;

import android.content.Context;
import android.widget.Toast;

import com.qianfanyun.base.entity.UserInfoEntity;

import common.tools.data.user.UserDataManager;

public class PermissionCheckHelper {
    /** False, with a toast, when the signed-in user is barred from the action (3: reply). */
    public static boolean check(Context context, int action) {
        UserInfoEntity user = UserDataManager.getInstance().getUserInfo();
        // Signed out or no banned list counts as allowed.
        if (user != null && user.getBanned_actions() != null && user.getBanned_actions().contains(action)) {
            Toast.makeText(context, "你已被禁止此操作", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
