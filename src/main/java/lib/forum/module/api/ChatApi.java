/*
 * Retrofit declarations for the chat calls: service accounts, a page of comment notices for a
 * lastId, and clearing messages by type. Each method returns a Call that sends nothing until it is
 * enqueued or executed.
 */
package lib.forum.module.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.zenronia.forum.entity.chat.ChatCommentMessageEntity;
import com.zenronia.forum.entity.chat.EnterServiceListEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatApi {
    @GET("chat/service-accounts")
    Call<BaseEntity<List<EnterServiceListEntity.DataEntity>>> getServiceAccountList();

    @GET("chat/comment-messages")
    Call<BaseEntity<List<ChatCommentMessageEntity.ChatCommentMessageData>>> getCommentMessages(@Query("lastId") int lastId);

    /**
     * Form-encoded, so type travels in the POST body.
     */
    @FormUrlEncoded
    @POST("chat/clear-messages")
    Call<BaseEntity<Void>> clearMessages(@Field("type") int type);
}
