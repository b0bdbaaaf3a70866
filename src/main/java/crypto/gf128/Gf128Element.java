/*
 * Mutable holder for a long array, with no checks on its length.
 */
package crypto.gf128;

public class Gf128Element {
    public long[] words;
}
