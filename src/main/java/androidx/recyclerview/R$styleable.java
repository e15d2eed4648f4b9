/*
 * Holds the attribute id array used to read RecyclerView XML attributes; each attribute's index is
 * its position in the array.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969261, 2130969600, 2130969685, 2130969700};
}
