package crypto.gf128;

/** Multiplies a 16-byte block in place by the multiplier's fixed field element. */
public interface BlockMultiplier {
    void multiplyBlock(byte[] data);
}
