/*
 * Holds a row's view and sets a child TextView's text by id, looking the child up on each call.
 */
package com.qianfanyun.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseView extends RecyclerView.ViewHolder {

    public BaseView(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }
}
