/*
 * A plain dialog holding a vertical list of text rows: a grey title row, then one clickable row
 * per greeting.
 */
package lib.forum.app.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfanyun.base.entity.event.pai.PaiGreetEvent;
import com.zenronia.forum.MyApplication;
import com.zenronia.forum.R;
import com.zenronia.forum.entity.pai.PaiHiEntity;

import java.util.List;

import common.tools.util.DisplayUtils;

/** Offers greetings to pick from; a pick is posted as a PaiGreetEvent carrying the opening page's tag. */
public class SayHiDialog extends Dialog {
    private final String tag;
    private final LinearLayout list;

    public SayHiDialog(Context context, String tag) {
        super(context);
        this.tag = tag;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.white);
        setContentView(list);
    }

    public void showGreetings(int uid, List<PaiHiEntity.PaiHiData> greetings) {
        // Clearing first means a repeated call replaces the rows rather than adding to them.
        list.removeAllViews();
        row(getContext().getString(R.string.say_hi_title)).setTextColor(getContext().getColor(R.color.color_999999));
        for (PaiHiEntity.PaiHiData greeting : greetings) {
            // Each listener captures uid and its own greeting's id; the click only posts the event
            // and leaves the dialog open. An empty list shows just the title.
            row(greeting.getText()).setOnClickListener(v -> MyApplication.getBus().post(new PaiGreetEvent(tag, uid, greeting.getId())));
        }
        show();
    }

    /**
     * Builds a styled row, appends it to the list and returns it so the caller can recolour it or
     * attach a click.
     */
    private TextView row(String text) {
        TextView row = new TextView(getContext());
        int padding = DisplayUtils.dp2px(getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(15);
        row.setTextColor(getContext().getColor(R.color.text_main));
        row.setText(text);
        list.addView(row);
        return row;
    }
}
