package ru.weltedex.analogilekarstv.db;

import android.content.Context;

/** The first-aid kit as the older drug card names it: the same store as storage.FavoriteStore. */
public class FavoriteStore extends ru.weltedex.analogilekarstv.storage.FavoriteStore {

    public FavoriteStore(Context context) {
        super(context);
    }
}
