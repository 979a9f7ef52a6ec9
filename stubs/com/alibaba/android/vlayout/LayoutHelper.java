package com.alibaba.android.vlayout;

/** Stand-in for vlayout's LayoutHelper: says how a sub-adapter's rows are laid out. */
public abstract class LayoutHelper {
}
