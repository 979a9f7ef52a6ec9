/*
 * A singleton with no state of its own: each call reads the current user, so the level follows
 * sign-in and sign-out without being refreshed.
 */
package shared.core.base.util.manage;

import com.qianfanyun.base.entity.UserInfoEntity;

import common.tools.data.user.UserDataManager;

public class ManageDataManager {
    private static final ManageDataManager INSTANCE = new ManageDataManager();

    public static ManageDataManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's moderator level; 0: none, or signed out. */
    public int getManageType() {
        UserInfoEntity user = UserDataManager.getInstance().getUserInfo();
        return user == null ? 0 : user.getManage_type();
    }
}
