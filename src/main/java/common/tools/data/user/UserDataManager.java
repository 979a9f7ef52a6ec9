package common.tools.data.user;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.base.entity.UserInfoEntity;
import com.zenronia.forum.MyApplication;

import common.tools.util.prefs.PrefsManager;
import lib.forum.app.event.LoginEvent;

/** The signed-in user, kept in the app's settings so that it outlives a restart. */
public class UserDataManager {
    private static final String KEY_USER = "user_info";
    private static final UserDataManager INSTANCE = new UserDataManager();

    public static UserDataManager getInstance() {
        return INSTANCE;
    }

    /** What a successful login does: this user is signed in from now on. */
    public void login(UserInfoEntity user) {
        // Stored as fastjson text. The event is posted after the write, so listeners already read
        // the new user.
        PrefsManager.getInstance().putString(KEY_USER, JSON.toJSONString(user));
        MyApplication.getBus().post(new LoginEvent());
    }

    public UserInfoEntity getUserInfo() {
        // Parsed on every call, so each call returns a new object. Returns null when no user is
        // stored.
        String json = PrefsManager.getInstance().getString(KEY_USER, null);
        return json == null ? null : JSON.parseObject(json, UserInfoEntity.class);
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public int getUid() {
        UserInfoEntity user = getUserInfo();
        // 0 stands for no signed-in user.
        return user == null ? 0 : user.getUid();
    }
}
