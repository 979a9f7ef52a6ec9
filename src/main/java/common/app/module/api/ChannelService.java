/*
 * Retrofit declarations for fetching channel content; each call wraps its result in BaseEntity.
 */
package common.app.module.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.zenronia.forum.entity.ChannelModuleEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChannelService {
    /**
     * Overloads the tab-data call below. Java picks by argument types: a String channel id here,
     * int tab and channel ids there.
     */
    @GET("channel/data")
    Call<BaseEntity<ChannelModuleEntity>> getChannelData(@Query("cid") String channelId, @Query("select_name") String selectName, @Query("params") String params);

    /**
     * cursors is an int here, unlike the String cursors of the tab-data call.
     */
    @GET("channel/column")
    Call<BaseEntity<ChannelModuleEntity>> getColumnData(@Query("col_id") int colId, @Query("tab_id") int tabId, @Query("page") int page, @Query("cursors") int cursors, @Query("select_name") String selectName, @Query("params") String params);

    /** One page of a channel column's modules; cursors is what the previous page answered ("0" for page 1). */
    @GET("channel/tab-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getChannelData(@Query("tab_id") int tabId, @Query("channel_id") int channelId, @Query("page") int page,
            @Query("cursors") String cursors, @Query("select_name") String selectName, @Query("params") String params);
}
