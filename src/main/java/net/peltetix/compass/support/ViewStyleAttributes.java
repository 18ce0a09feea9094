/*
 * Reads styled XML attributes into the public fields of a plain value holder. applyAttributes
 * obtains the attributes of StyleableAttrs.viewStyle, visits only those actually set, and uses the
 * static attrIndexes table to route each styleable index to a case that updates one field.
 */
package net.peltetix.compass.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class ViewStyleAttributes {
  public int fontFamily;
  public float alpha;
  public int gravity;
  public String fontName;
  public int resourceId;
  public float lineSpacing;
  public float textSize;
  public int maxLines;
  public int minWidth;

  /**
   * Maps a styleable index to a case number: index 3 maps to 1, so that attribute sets textSize.
   * An index never appended makes get return 0, which matches no case, so that attribute is
   * skipped.
   */
  public static final SparseIntArray attrIndexes = new SparseIntArray();

  static {
    attrIndexes.append(3, 1);
    attrIndexes.append(5, 2);
    attrIndexes.append(9, 3);
    attrIndexes.append(2, 4);
    attrIndexes.append(1, 5);
    attrIndexes.append(0, 6);
    attrIndexes.append(4, 7);
    attrIndexes.append(8, 8);
    attrIndexes.append(7, 9);
    attrIndexes.append(6, 10);
  }

  public void applyAttributes(Context context, AttributeSet attrs) {

    TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.viewStyle);

    // getIndexCount covers only attributes given in the XML or style, so fields for absent
    // attributes keep their current values.
    int count = array.getIndexCount();
    for (int i = 0; i < count; ++i) {
      int attr = array.getIndex(i);
      switch (attrIndexes.get(attr)) {
        case 1:
          // Passing the field itself as the default leaves it unchanged when the attribute
          // resolves to no value.
          textSize = array.getFloat(attr, textSize);
          break;
        case 2:
          gravity = array.getInt(attr, gravity);
          break;
        case 3:
          TypedValue v = array.peekValue(attr);
          if (v.type == TypedValue.TYPE_STRING) {
            String curve = array.getString(attr);
          } else {
            String curve = AnimationHelper.sEasings[array.getInteger(attr, 0)];
          }
          break;
        case 4:
          int anInt = array.getInt(attr, 0);
          break;
        case 5:
          fontFamily = TypedArrayHelper.resolveId(array, attr, fontFamily);
          break;
        case 6:
          maxLines = array.getInteger(attr, maxLines);
          break;
        case 7:
          alpha = array.getFloat(attr, alpha);
          break;
        case 8:
          minWidth = array.getInteger(attr, minWidth);
          break;
        case 9:
          lineSpacing = array.getFloat(attr, lineSpacing);
          break;
        case 10:
          // Branches on the raw value type: a reference becomes resourceId, or -1 when it cannot
          // be resolved, and a string is kept in fontName.
          TypedValue tv = array.peekValue(attr);
          if (tv.type == TypedValue.TYPE_REFERENCE) {
            this.resourceId = array.getResourceId(attr, -1);
          } else if (tv.type == TypedValue.TYPE_STRING) {
            fontName = array.getString(attr);
            // indexOf returns -1 when there is no slash and 0 for a leading one, so only a slash
            // after the first character also resolves a resource id: "font/x" has its slash at 4
            // and qualifies, "/x" does not.
            if (fontName.indexOf("/") > 0) {
              this.resourceId = array.getResourceId(attr, -1);
            }
          } else {
            array.getInteger(attr, resourceId);
          }
          break;
      }
    }
    // A TypedArray from obtainStyledAttributes must be recycled exactly once and not read
    // afterwards, so this comes after the loop.
    array.recycle();
  }
}
