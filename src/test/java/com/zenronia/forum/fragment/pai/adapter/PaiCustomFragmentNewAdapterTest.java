/*
 * Shows PaiCustomFragment_New_Adapter in a plain RecyclerView inside a bare Activity and checks
 * that it reports thirty rows, each labelled with its position followed by "+Fragment".
 */
package com.zenronia.forum.fragment.pai.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronia.forum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaiCustomFragmentNewAdapterTest {

    @Test
    public void showsThirtyNumberedRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any view inflates, so the row layout's theme attributes resolve.
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new PaiCustomFragment_New_Adapter(activity));
        activity.setContentView(list);
        // Measuring and laying out by hand creates holders for the visible rows; without it
        // findViewHolderForAdapterPosition(5) returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals(30, list.getAdapter().getItemCount());
        TextView row = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv);
        assertEquals("5+Fragment", row.getText().toString());
    }
}
