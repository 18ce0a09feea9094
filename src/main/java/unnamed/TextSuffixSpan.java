/*
 * Replacement span that draws a span text, sized to fit, with a monospace suffix right-aligned
 * against its measured width. getSize must run before draw: it measures the text into firstBounds,
 * fits both text sizes and fills charWidths, and draw reads those results. Both methods change the
 * paint's size, typeface or alignment and leave them changed.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public final class TextSuffixSpan extends ReplacementSpan {
   public final SpanText spanData;
   public final SuffixSource suffixData;
   public final int length;
   public final Rect firstBounds = new Rect();
   public final Rect secondBounds = new Rect();
   public final float[] charWidths;
   public Integer firstTextSize;
   public Integer secondTextSize;

   public TextSuffixSpan(SpanText spanData, SuffixSource suffixData) {
      this.spanData = spanData;
      this.suffixData = suffixData;
      this.length = spanData.text.length();
      this.charWidths = new float[this.length];
   }

   public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      // These getClass calls throw NullPointerException on null arguments.
      canvas.getClass();
      text.getClass();
      paint.getClass();
      Integer firstSize = this.firstTextSize;
      int suffixSize = 12;
      int mainSize;
      // Without a prior getSize, both sizes fall back to 12.
      if (firstSize != null) {
         mainSize = firstSize;
      } else {
         mainSize = 12;
      }

      paint.setTextSize((float)mainSize);
      // Draws text from start up to the index TextUtils2.indexOfDefault returns for a space,
      // shifted up by the main text's bounds height.
      int spaceIndex = TextUtils2.indexOfDefault(text, ' ', 0, 6);
      canvas.drawText(text, start, spaceIndex, x, (float)y - (float)this.firstBounds.height(), paint);
      Object suffixValue = this.suffixData.value;
      suffixValue.getClass();
      String suffix = (String)suffixValue;
      int width = this.firstBounds.width();
      paint.setTextAlign(Paint.Align.RIGHT);
      paint.setTypeface(Typeface.MONOSPACE);
      Integer secondSize = this.secondTextSize;
      if (secondSize != null) {
         suffixSize = secondSize;
      }

      paint.setTextSize((float)suffixSize);
      canvas.drawText(suffix, 0, suffix.length(), (float)width + x, (float)y, paint);
   }

   public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metrics) {
      paint.getClass();
      text.getClass();
      String spanText = this.spanData.text;
      int textLength = this.length;
      paint.getTextBounds(spanText, 0, textLength, this.firstBounds);
      int baseSize = UiConstants.baseSize;
      // Fits the main size to half the measured height with no width limit.
      this.firstTextSize = TextFitter.fitTextSize(Integer.MAX_VALUE, this.firstBounds.height() / 2, paint, this.firstBounds, spanText);
      float[] widths = this.charWidths;
      // Widths are taken before the typeface switches to monospace, so they reflect the paint's
      // original typeface.
      paint.getTextWidths(spanText, 0, textLength, widths);
      int width = this.firstBounds.width();
      paint.setTypeface(Typeface.MONOSPACE);
      // For bounds 100 wide and 40 high, the suffix must fit 92 wide and 24 high.
      int maxWidth = width - this.firstBounds.height() / 5;
      int targetHeight = this.firstBounds.height() * 3 / 5;
      Object suffixValue = this.suffixData.value;
      suffixValue.getClass();
      String suffix = (String)suffixValue;
      this.secondTextSize = TextFitter.fitTextSize(maxWidth, targetHeight, paint, this.secondBounds, suffix);
      widths.getClass();
      float total = 0.0F;
      int count = widths.length;

      for(int i = 0; i < count; ++i) {
         total += widths[i];
      }

      // The reported width is the summed character widths truncated toward zero.
      return (int)total;
   }
}
