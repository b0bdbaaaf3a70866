/*
 * Bit-level multiplication of 128-bit values held as two longs, plus 16-byte XOR helpers.
 * multiplyGhash builds its product from several clmul64 calls and reduces it in place.
 */
package crypto.gf128;

public abstract class Gf128 {
    // Carry-less multiplication of two 64-bit words, keeping the low 64 bits.
    public static long clmul64(long x, long y) {
        // Each operand is cut into four masked parts. Each result part XORs the partial products
        // whose part indices sum to the same value modulo 4, then keeps only the bits under the
        // matching mask. zm is y's fourth part.
        long x0 = x & 1229782938247303441L;
        long x1 = x & 2459565876494606882L;
        long x2 = x & 4919131752989213764L;
        long x3 = x & (-8608480567731124088L);
        long y0 = y & 1229782938247303441L;
        long y1 = y & 2459565876494606882L;
        long y2 = y & 4919131752989213764L;
        long zm = y & (-8608480567731124088L);
        long z0 = ((x0 * y0) ^ (x1 * zm)) ^ ((x2 * y2) ^ (x3 * y1));
        long z = (x0 * y1) ^ (x1 * y0);
        long z1 = ((z ^ (x2 * zm)) ^ (x3 * y2)) & 2459565876494606882L;
        long z2 = ((((x0 * y2) ^ (x1 * y1)) ^ (x2 * y0)) ^ (x3 * zm)) & 4919131752989213764L;
        return (z0 & 1229782938247303441L) | z1 | z2 | ((((x0 * zm) ^ (x1 * y2)) ^ (x2 * y1)) ^ (x3 * y0)) & (-8608480567731124088L);
    }

    // Multiplies x by y and writes the 128-bit product back into x.
    public static void multiplyGhash(long[] x, long[] y) {
        long x0 = x[0];
        long x1 = x[1];
        long y0 = y[0];
        long y1 = y[1];
        // Running clmul64 on bit-reversed inputs and reversing the output recovers the upper bits
        // of each carry-less product, which clmul64 alone drops.
        long rx0 = Long.reverse(x0);
        long rx1 = Long.reverse(x1);
        long ry0 = Long.reverse(y0);
        long ry1 = Long.reverse(y1);
        // Three Karatsuba-style products come from the low halves, the high halves and the XOR of
        // the halves.
        long z0 = Long.reverse(clmul64(rx0, ry0));
        long z2 = clmul64(x0, y0) << 1;
        long z3 = Long.reverse(clmul64(rx1, ry1));
        long hi = clmul64(x1, y1);
        long z4 = hi << 1;
        long z5 = Long.reverse(clmul64(rx0 ^ rx1, ry0 ^ ry1));
        long z21 = clmul64(x0 ^ x1, y0 ^ y1) << 1;
        long z1 = z21 ^ (z3 ^ z2 ^ z4) ^ (hi << 63 ^ hi << 58);
        // Right shifts by 1, 2 and 7, with left shifts by 63, 62 and 57, fold the upper half back.
        // All inputs are read before x is written, so x and y may be one array.
        x[0] = z0 ^ (z1 >>> 7 ^ (z1 >>> 1 ^ z1 ^ z1 >>> 2));
        x[1] = z1 << 57 ^ (z1 << 63 ^ z1 << 62)
                ^ (z5 ^ (z2 ^ z0 ^ z3) ^ (z4 ^ z4 >>> 1 ^ z4 >>> 2 ^ z4 >>> 7));
    }

    /**
     * XORs exactly 16 bytes, unrolled by four: offset 16 uses other[16..31]; shorter arrays throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void xorWithOffset(int offset, byte[] target, byte[] other) {
        int i = 0;
        do {
            target[i] = (byte) (target[i] ^ other[offset + i]);
            int i2 = i + 1;
            target[i2] = (byte) (target[i2] ^ other[offset + i2]);
            int i3 = i + 2;
            target[i3] = (byte) (target[i3] ^ other[offset + i3]);
            int i4 = i + 3;
            target[i4] = (byte) (target[i4] ^ other[offset + i4]);
            i += 4;
        } while (i < 16);
    }

    /**
     * The same 16-byte XOR, with both arrays starting at index 0.
     */
    public static void xorBlock(byte[] target, byte[] other) {
        int i = 0;
        do {
            target[i] = (byte) (target[i] ^ other[i]);
            int i2 = i + 1;
            target[i2] = (byte) (target[i2] ^ other[i2]);
            int i3 = i + 2;
            target[i3] = (byte) (target[i3] ^ other[i3]);
            int i4 = i + 3;
            target[i4] = (byte) (target[i4] ^ other[i4]);
            i += 4;
        } while (i < 16);
    }
}
