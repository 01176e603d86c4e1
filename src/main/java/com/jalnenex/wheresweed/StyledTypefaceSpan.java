/*
 * A text span that draws its text in a given Typeface while keeping the bold or italic style the
 * paint already had. Drawing and measuring both go through applyStyle, so the measured width
 * matches the drawn text.
 */
package com.jalnenex.wheresweed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class StyledTypefaceSpan extends TypefaceSpan
{

    private final Typeface typeface;

    public StyledTypefaceSpan(String s, Typeface typeface1)
    {
        super(s);
        typeface = typeface1;
    }

    private static void applyStyle(Paint paint, Typeface typeface1)
    {
        int i;
        // A paint without a typeface counts as normal style.
        if (paint.getTypeface() == null)
        {
            i = Typeface.NORMAL;
        } else
        {
            i = paint.getTypeface().getStyle();
        }
        // Styles the paint asked for but the new typeface lacks are faked
        i = i & ~typeface1.getStyle();
        // For example, a bold-italic paint (3) with an italic typeface (2) leaves 1, so only bold
        // is faked.
        if ((i & Typeface.BOLD) != 0)
        {
            paint.setFakeBoldText(true);
        }
        if ((i & Typeface.ITALIC) != 0)
        {
            // A skew of -0.25 slants the glyphs to the right as a synthetic italic.
            paint.setTextSkewX(-0.25F);
        }
        paint.setTypeface(typeface1);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint)
    {
        applyStyle(textpaint, typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint textpaint)
    {
        applyStyle(textpaint, typeface);
    }
}
