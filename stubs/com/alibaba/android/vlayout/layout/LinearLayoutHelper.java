package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** Stand-in for vlayout's LinearLayoutHelper: rows one under another, as VirtualLayoutManager lays them. */
public class LinearLayoutHelper extends LayoutHelper {
}
