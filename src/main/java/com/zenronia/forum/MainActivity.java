package com.zenronia.forum;

import android.content.Intent;
import android.os.Bundle;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.zenronia.forum.base.BaseActivity;
import com.zenronia.forum.fragment.channel.ChannelFragment;

import common.app.module.event.TabRedPointEvent;
import common.tools.util.prefs.PrefsManager;

/**
 * The home screen: the home channel as main tab (channel id from the home_channel_id setting, else
 * the channel page's own default). Opened from a link (VIEW, zenronia://channel?cid=..&pagettitle=..)
 * it shows that channel as a page with its title bar.
 */
public class MainActivity extends BaseActivity {
    public static final String KEY_HOME_CHANNEL = "home_channel_id";

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Only on a fresh start. After recreation the fragment manager restores the fragment, so
        // adding another would stack two.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // When unset, "cid" stays out of the arguments and the channel page picks its own
            // default.
            String channelId = PrefsManager.getInstance().getString(KEY_HOME_CHANNEL, null);
            if (channelId != null) {
                args.putString("cid", channelId);
            }
            // This is a main tab unless the activity was opened by a VIEW link.
            boolean mainTab = !Intent.ACTION_VIEW.equals(getIntent().getAction());
            args.putBoolean("isInMaintab", mainTab);
            ChannelFragment home = ChannelFragment.newInstance(args, mainTab);
            if (mainTab) {
                // The module is not in the arguments, so a restored fragment gets it again in the
                // branch below.
                home.setModule(ConfigProvider.getInstance(this).getConfig().getHome());
            }
            // commitNow attaches the fragment before init returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, home).commitNow();
        } else if (!Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            ((ChannelFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main)).setModule(ConfigProvider.getInstance(this).getConfig().getHome());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume asks for the tabs' red dots again while the flag stays set.
        if (MyApplication.isNeedQueryDot()) {
            MyApplication.getBus().post(new TabRedPointEvent(1, 0));
        }
    }
}
