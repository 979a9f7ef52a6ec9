/*
 * Retrofit declaration of one page of recommended users, with page, page size and type as query
 * parameters.
 */
package lib.forum.app.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.follow.FollowRecommendEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FollowService {
    @GET("follow/recommend-users")
    Call<BaseEntity<FollowRecommendEntity>> getRecommendUsers(@Query("page") int page, @Query("page_size") int pageSize, @Query("type") int type);
}
