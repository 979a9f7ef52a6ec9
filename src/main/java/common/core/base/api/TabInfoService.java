/*
 * Retrofit declaration of the tab-info request, sending column id and type as query parameters.
 */
package common.core.base.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.follow.TabInfoEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TabInfoService {
    @GET("channel/tab-info")
    Call<BaseEntity<TabInfoEntity>> getTabInfo(@Query("col_id") int colId, @Query("type") int type);
}
