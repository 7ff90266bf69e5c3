/*
 * Holds one shared array of twelve consecutive integer attribute identifiers.
 */
package app.constants;

public final class StyleableAttrs {
     public static final int[] attrs = {2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
             2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229
     };
}
