/*
 * Holds the attribute id array used to read DrawerLayout attributes from XML.
 */
package androidx.drawerlayout;

public abstract class R$styleable {
    public static final int[] DrawerLayout = new int[]{2130969030};
}
