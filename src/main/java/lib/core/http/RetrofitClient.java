/*
 * Hands out Retrofit services, rebuilding the shared Retrofit when the stored base URL changes.
 */
package lib.core.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;

import common.tools.util.prefs.PrefsManager;
import retrofit2.Retrofit;

/** The app's one Retrofit: base URL from the {@code api_base_url} setting, fastjson bodies, answers on the main thread. */
public class RetrofitClient {
    public static final String KEY_API_BASE_URL = "api_base_url";
    private static final RetrofitClient INSTANCE = new RetrofitClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized keeps concurrent callers from building and swapping the instance at the same
     * time.
     */
    public synchronized <T> T create(Class<T> service) {
        String baseUrl = PrefsManager.getInstance().getString(KEY_API_BASE_URL, MyApplication.getContext().getString(R.string.api_base_url));
        // Rebuilt only when none exists or the setting differs: after the stored URL changes, the
        // next create builds anew, while services made earlier keep the old instance.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        // Each call makes a new service proxy from the current instance.
        return retrofit.create(service);
    }
}
