/*
 * A Retrofit declaration of one GET call for a column's module data, with tab, channel, content
 * type, sort, select name and params sent as query values. Retrofit leaves out any String query
 * value passed as null.
 */
package common.base.core.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ColumnService {
    @GET("column/module-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getModuleData(@Query("tab_id") int tabId, @Query("channel_id") int channelId,
            @Query("content_type") int contentType, @Query("sort") String sortOrder, @Query("select_name") String selectName,
            @Query("params") String params);
}
