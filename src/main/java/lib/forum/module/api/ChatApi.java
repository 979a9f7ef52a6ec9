package lib.forum.module.api;

import com.qianfanyun.base.entity.BaseEntity;
import com.zenronia.forum.entity.chat.EnterServiceListEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ChatApi {
    @GET("chat/service-accounts")
    Call<BaseEntity<List<EnterServiceListEntity.DataEntity>>> getServiceAccountList();
}
