/*
 * Retrofit declaration of the follow request, posting the user id and follow type as form fields.
 */
package lib.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {
    /** type 1 follows the user, 0 stops following. */
    @FormUrlEncoded
    @POST("user/follow")
    Call<BaseEntity<String>> followUser(@Field("uid") String uid, @Field("type") int type);
}
