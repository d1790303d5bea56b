// Stand-in for Play Games' snapshot metadata change and its builder: part of the saved games
// replacement (see o), which keeps the contents only, so cover image and description are dropped.
package com.google.android.gms.games.h;

import android.graphics.Bitmap;

public class g {
    public static class a_2 {
        public a_2 a(Bitmap coverImage) { return this; }

        public a_2 a(String description) { return this; }

        public g a() { return new g(); }
    }
}
