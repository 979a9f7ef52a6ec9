package lib.base.core.callback;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a server answer: {@link #onSuc} for ret 0, {@link #onOtherRet} for any other ret,
 * {@link #onFail} for an HTTP error (with its status) or a transport error (code -1);
 * {@link #onAfter} runs last in every case.
 */
public abstract class RequestCallback<T> implements Callback<T> {

    public abstract void onSuc(T entity);

    public abstract void onOtherRet(T entity, int ret);

    public abstract void onFail(Call<T> call, Throwable t, int code);

    public void onAfter() {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            T body = response.body();
            // A 2xx answer with no body counts as a failure and is reported with that 2xx code.
            if (!response.isSuccessful() || body == null) {
                onFail(call, new IllegalStateException("HTTP " + response.code()), response.code());
            } else {
                // T must be a BaseEntity. Any other body type throws a ClassCastException here,
                // and onAfter still runs.
                int ret = ((BaseEntity<?>) body).getRet();
                if (ret == 0) {
                    onSuc(body);
                } else {
                    onOtherRet(body, ret);
                }
            }
        } finally {
            // Placed in finally, so onAfter runs even when onSuc, onOtherRet or onFail throws.
            onAfter();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            // -1 can never clash with a real HTTP status.
            onFail(call, t, -1);
        } finally {
            onAfter();
        }
    }
}
