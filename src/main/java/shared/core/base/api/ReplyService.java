/*
 * Retrofit declarations for replies: delete by reply_id as a form POST, and fetch replies by
 * side_id and reply_id as GET query parameters. Each returns an unstarted Call.
 */
package shared.core.base.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReplyService {
    @FormUrlEncoded
    @POST("reply/delete")
    Call<BaseEntity<Void>> deleteReply(@Field("reply_id") int replyId);

    @GET("reply/replies")
    Call<BaseEntity<List<PaiReplyEntity>>> getReplies(@Query("side_id") int sideId, @Query("reply_id") int replyId);
}
