package lib.core.base.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Pages are chained through cursors, so page n can be asked for only after page n-1 has answered.
 */
public interface ModuleService {
    /** One page of the follow feed; cursors is what the previous page answered ("0" for page 1). */
    @GET("follow/info-flow")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getFollowInfoFlow(@Query("tab_id") int tabId, @Query("channel_id") int channelId, @Query("page") int page,
            @Query("cursors") String cursors, @Query("select_name") String selectName, @Query("params") String params);
}
