/*
 * Posts a blacklist change for a user and hands the answer to a RequestCallback.
 */
package lib.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;

import lib.base.core.callback.RequestCallback;
import lib.core.http.RetrofitClient;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BlacklistApi {

    public interface Service {
        @FormUrlEncoded
        @POST("user/blacklist")
        Call<BaseEntity<Void>> setBlacklist(@Field("state") String state, @Field("uid") String uid);
    }

    /** state "0" puts uid on the signed-in user's blacklist, "1" takes it off. */
    public Call<BaseEntity<Void>> setBlacklist(String state, String uid, RequestCallback<BaseEntity<Void>> callback) {
        // The service is made on each call, so the current base URL setting applies; enqueue
        // returns at once and the callback runs later on the main thread.
        Call<BaseEntity<Void>> call = RetrofitClient.getInstance().create(Service.class).setBlacklist(state, uid);
        call.enqueue(callback);
        return call;
    }
}
