/*
 * Checks how RequestCallback routes a Retrofit reply: ret 0 goes to onSuc, a nonzero ret (1211
 * here) to onOtherRet, an HTTP error status to onFail with that status, and a transport failure to
 * onFail with -1, each followed by onAfter. Every call passes a null Call, so this routing does
 * not touch it.
 */
package lib.base.core.callback;

import static org.junit.Assert.assertEquals;

import com.qianfanyun.base.entity.BaseEntity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class RequestCallbackTest {
    /**
     * Records each callback in call order, so the final assertion checks order as well as content.
     */
    private final List<String> calls = new ArrayList<>();

    private final RequestCallback<BaseEntity<String>> callback = new RequestCallback<BaseEntity<String>>() {
        @Override
        public void onSuc(BaseEntity<String> entity) {
            calls.add("suc " + entity.getData());
        }

        @Override
        public void onOtherRet(BaseEntity<String> entity, int ret) {
            calls.add("ret " + ret);
        }

        @Override
        public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
            calls.add("fail " + code);
        }

        @Override
        public void onAfter() {
            calls.add("after");
        }
    };

    private static BaseEntity<String> entity(int ret) {
        BaseEntity<String> entity = new BaseEntity<>();
        entity.setRet(ret);
        entity.setData("d");
        return entity;
    }

    @Test
    public void dispatchesByRetAndHttpStatusThenAlwaysOnAfter() {
        callback.onResponse(null, Response.success(entity(0)));
        callback.onResponse(null, Response.success(entity(1211)));
        // Status 502 with an empty body; the code handed to onFail is the HTTP status.
        callback.onResponse(null, Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "")));
        callback.onFailure(null, new IOException("refused"));
        // Four replies give eight entries: each one's handler, then "after".
        assertEquals(List.of("suc d", "after", "ret 1211", "after", "fail 502", "after", "fail -1", "after"), calls);
    }
}
