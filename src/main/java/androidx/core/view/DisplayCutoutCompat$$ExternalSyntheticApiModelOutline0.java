/*
 * Static helpers that forward to platform text and slice APIs: building PrecomputedText
 * parameters, setting StaticLayout fallback line spacing, and creating Slice builders and specs.
 * Two of the methods have empty bodies and do nothing.
 */
package androidx.core.view;

import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.net.Uri;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.List;

public abstract class DisplayCutoutCompat$$ExternalSyntheticApiModelOutline0 {
    public static void m(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static Slice.Builder m(Slice.Builder builder, CharSequence charSequence, List list) {
        // The null argument adds the text item with no subtype hint.
        return builder.addText(charSequence, null, list);
    }

    public static void m$1() {
    }

    public static void m_2() {
    }

    public static SliceSpec m() {
        // The spec type is "Action" at revision 0.
        return new SliceSpec("Action", 0);
    }

    public static void m(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }

    public static Slice.Builder m(Slice.Builder builder) {
        // Builds a child builder from the parent builder, for adding a nested slice.
        return new Slice.Builder(builder);
    }

    public static Slice.Builder m(Uri uri, SliceSpec sliceSpec) {
        return new Slice.Builder(uri, sliceSpec);
    }

    public static PrecomputedText.Params.Builder m(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
