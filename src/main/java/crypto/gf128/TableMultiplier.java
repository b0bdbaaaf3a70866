/*
 * Multiplies a 16-byte block using a precomputed per-byte table, writing the result back into that
 * block.
 */
package crypto.gf128;

import util.Bytes;

public class TableMultiplier implements BlockMultiplier {
    public byte[] block;
    public long[][] table;

    public final void multiplyBlock(byte[] data) {
        long[][] t = this.table;
        long[] x = t[data[15] & 255];
        long x0 = x[0];
        long x1 = x[1];
        int i = 14;
        // Bytes are consumed from index 14 down to 0. Each step shifts the 128-bit accumulator
        // right by 8 bits. The byte pushed out (c) is folded into x0 with shifts by 1, 2 and 7,
        // and the next byte's row is XORed in. Table needs 256 rows.
        while (i >= 0) {
            long[] y = t[data[i] & 255];
            long y0 = y[0];
            long y1 = y[1];
            long c = x1 << 56;
            x1 = ((x1 >>> 8) | (x0 << 56)) ^ y1;
            x0 = y0 ^ ((x0 >>> 8) ^ (c ^ ((c >>> 1) ^ ((c >>> 2) ^ (c >>> 7)))));
            i--;
        }
        Bytes.putLong(0, x0, data);
        Bytes.putLong(8, x1, data);
    }
}
