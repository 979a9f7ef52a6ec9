/*
 * Makes a person's data tab with the uid as its one argument, shown through the shared tab view.
 */
package com.zenronia.forum.fragment.person;

/** A person's data tab. */
public class DataListFragment extends PersonTabFragment {
    public static DataListFragment newInstance(int uid) {
        DataListFragment fragment = new DataListFragment();
        fragment.setArguments(args(new String[]{"uid"}, uid));
        return fragment;
    }
}
