// Stand-in for Play Games' snapshot and its contents: part of the saved games replacement (see o).
package com.google.android.gms.games.h;

public class a_2 {
    public final String name;
    private final Contents contents = new Contents();

    public a_2(String name, byte[] data) {
        this.name = name;
        contents.writeBytes(data);
    }

    public Contents W() { return contents; }

    public static class Contents {
        private byte[] data;

        /**
         * Never throws, while reading real contents can throw IOException.
         */
        public byte[] X() { return data.clone(); }

        public boolean writeBytes(byte[] data) {
            this.data = data.clone();
            return true;
        }
    }
}
