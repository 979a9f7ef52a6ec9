/*
 * Gift picker as a dialog fragment. showGift puts the receiver's uid into the arguments and shows
 * the dialog, and onCreateView builds a header row and asks the server for the gift list. Each
 * gift row calls send, which pays, reports the result on the app bus and closes the dialog.
 */
package com.qianfanyun.base.wedgit.dialog.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

import common.tools.util.DisplayUtils;
import lib.base.core.callback.RequestCallback;
import lib.core.http.RetrofitClient;
import lib.pay.GiftPayment;
import retrofit2.Call;
import retrofit2.http.GET;

/** The gift panel: the gifts on offer; picking one pays for it first, and a GiftResultEvent tells how it went. */
public class GiftDialog extends DialogFragment {
    private LinearLayout list;

    public interface Service {
        @GET("gift/list")
        Call<BaseEntity<List<GiftEntity>>> getGiftList();
    }

    public void showGift(FragmentManager manager, GiftSourceEntity source) {
        Bundle args = new Bundle();
        args.putInt("to_uid", source.getToUid());
        // The uid travels in the arguments rather than in a field, and send reads it back from
        // there, so the dialog must be opened through showGift.
        setArguments(args);
        show(manager, "gift");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.white);
        // The header row is added before the request is made, so the gift rows appended later in
        // onSuc follow it in order; row needs list to exist already.
        row(getString(R.string.send_gift));
        RetrofitClient.getInstance().create(Service.class).getGiftList().enqueue(new RequestCallback<BaseEntity<List<GiftEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<GiftEntity>> entity) {
                for (GiftEntity gift : entity.getData()) {
                    // Each row captures its own gift, so a tap sends that gift; the row text is
                    // formatted from the gift's name and price.
                    row(getString(R.string.gift_item, gift.getName(), gift.getPrice())).setOnClickListener(v -> send(gift));
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<GiftEntity>> entity, int ret) {
                // A reply with another return code shows the server's text; a failed request shows
                // a generic failure message instead.
                Toast.makeText(list.getContext(), entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<List<GiftEntity>>> call, Throwable t, int code) {
                Toast.makeText(list.getContext(), R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        });
        return list;
    }

    private TextView row(String text) {
        TextView row = new TextView(list.getContext());
        int padding = DisplayUtils.dp2px(list.getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        list.addView(row);
        return row;
    }

    private void send(GiftEntity gift) {
        // Payment runs first. A failed payment shows a notice but still posts the event, with 1
        // when paid and 0 when not, and the dialog closes either way.
        boolean paid = GiftPayment.pay(requireArguments().getInt("to_uid"), gift.getId(), gift.getPrice());
        if (!paid) {
            Toast.makeText(list.getContext(), R.string.gift_unpaid, Toast.LENGTH_SHORT).show();
        }
        MyApplication.getBus().post(new GiftResultEvent(paid ? 1 : 0));
        dismiss();
    }
}
