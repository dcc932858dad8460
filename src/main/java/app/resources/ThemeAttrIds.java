/*
 * Holds a fixed array of six resource attribute ids.
 */
package app.resources;

public final class ThemeAttrIds {
  public static final int[] attrIds = {2130903095, 2130903802, 2130903846, 2130903900, 2130904014, 2130904084};
}
