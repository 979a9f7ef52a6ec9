package com.qianfanyun.base.wedgit.dialog.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.gift.GiftEntity;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;

import java.util.List;

import lib.base.core.callback.RequestCallback;
import lib.core.http.RetrofitClient;
import lib.pay.GiftPayment;
import retrofit2.Call;
import retrofit2.http.GET;

/** The gift panel: the gifts on offer; sending one pays for it first and posts a GiftResultEvent either way. */
public class GiftDialog extends DialogFragment {

    public interface Service {
        @GET("gift/list")
        Call<BaseEntity<List<GiftEntity>>> getGiftList();
    }

    public void showGift(FragmentManager manager, GiftSourceEntity source) {
        Bundle args = new Bundle();
        args.putInt("type", source.getType());
        args.putInt("to_uid", source.getToUid());
        args.putInt("target_id", source.getTargetId());
        setArguments(args);
        show(manager, "gift");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift, container, false);
        RadioGroup gifts = view.findViewById(R.id.rg_gifts);
        TextView send = view.findViewById(R.id.tv_send);
        send.setEnabled(false);
        RetrofitClient.getInstance().create(Service.class).getGiftList().enqueue(new RequestCallback<BaseEntity<List<GiftEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<GiftEntity>> entity) {
                for (GiftEntity gift : entity.getData()) {
                    RadioButton item = new RadioButton(inflater.getContext());
                    item.setId(View.generateViewId());
                    item.setTag(gift);
                    item.setText(getString(R.string.gift_item, gift.getName(), gift.getPrice()));
                    gifts.addView(item);
                }
                if (gifts.getChildCount() > 0) {
                    gifts.check(gifts.getChildAt(0).getId());
                    send.setEnabled(true);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<GiftEntity>> entity, int ret) {
                Toast.makeText(inflater.getContext(), entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<List<GiftEntity>>> call, Throwable t, int code) {
                Toast.makeText(inflater.getContext(), R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        });
        send.setOnClickListener(v -> {
            GiftEntity gift = (GiftEntity) gifts.findViewById(gifts.getCheckedRadioButtonId()).getTag();
            boolean paid = GiftPayment.pay(requireArguments().getInt("to_uid"), gift.getId(), gift.getPrice());
            if (!paid) {
                Toast.makeText(v.getContext(), R.string.gift_unpaid, Toast.LENGTH_SHORT).show();
            }
            MyApplication.getBus().post(new GiftResultEvent(paid ? 1 : 0));
            dismiss();
        });
        return view;
    }
}
