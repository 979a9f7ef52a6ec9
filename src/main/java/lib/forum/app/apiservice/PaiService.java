/*
 * Retrofit declarations for greetings: a GET of the greetings offered for a user id, and a form
 * POST sending one greeting by id and type, answered with chat data.
 */
package lib.forum.app.apiservice;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.pai.PaiChatEntity;
import com.zenronia.forum.entity.pai.PaiHiEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaiService {
    @GET("pai/greetings")
    Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> getHiList(@Query("uid") int uid);

    @FormUrlEncoded
    @POST("pai/greet")
    Call<BaseEntity<PaiChatEntity.PaiChatData>> sendGreet(@Field("hid") int hid, @Field("type") int type);
}
