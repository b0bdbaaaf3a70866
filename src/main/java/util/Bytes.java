package util;

public final class Bytes {
    private Bytes() {
    }

    /** Writes value big-endian into the eight bytes of data from offset. */
    public static void putLong(int offset, long value, byte[] data) {
        for (int i = 7; i >= 0; i--) {
            data[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
