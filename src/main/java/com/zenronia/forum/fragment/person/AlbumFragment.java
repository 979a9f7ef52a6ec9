package com.zenronia.forum.fragment.person;

/** A person's album tab, shown as the person's list privacy and the follow state allow. */
public class AlbumFragment extends PersonTabFragment {
    public static AlbumFragment newInstance(int uid, int privacyListWho, int privacyListHowLong, int isFollow, int isBeFollowed) {
        AlbumFragment fragment = new AlbumFragment();
        // Keys and values pair by index; all five are ints and are read back under these keys.
        fragment.setArguments(args(new String[]{"uid", "privacy_list_who", "privacy_list_how_long", "is_follow", "is_be_followed"},
                uid, privacyListWho, privacyListHowLong, isFollow, isBeFollowed));
        return fragment;
    }
}
