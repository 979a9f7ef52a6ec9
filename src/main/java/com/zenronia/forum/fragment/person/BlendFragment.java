package com.zenronia.forum.fragment.person;

/** A person's mixed feed tab: posts (type 1) or the feeds of types 4 and 5. */
public class BlendFragment extends PersonTabFragment {
    public static BlendFragment newInstance(int uid, int type) {
        BlendFragment fragment = new BlendFragment();
        // The type is stored as given.
        fragment.setArguments(args(new String[]{"uid", "type"}, uid, type));
        return fragment;
    }
}
