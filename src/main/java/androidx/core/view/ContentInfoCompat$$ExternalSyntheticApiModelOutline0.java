/*
 * Static one-line helpers that forward straight to newer Android platform calls: clearing render
 * effects, reading display corners from window insets, creating and filling a ContentInfo builder,
 * and completing an OutcomeReceiver. No state is kept between calls.
 */
package androidx.core.view;

import android.content.ClipData;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

public abstract class ContentInfoCompat$$ExternalSyntheticApiModelOutline0 {
    public static void m(RenderNode renderNode) {
        // Passing null removes any render effect set earlier on this node.
        renderNode.setRenderEffect(null);
    }

    public static RoundedCorner m$1(WindowInsets windowInsets) {
        // Position 1 is the top-right corner in RoundedCorner numbering; the result is null when
        // that corner is not rounded.
        return windowInsets.getRoundedCorner(1);
    }

    public static ContentInfo.Builder m(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void m(OutcomeReceiver outcomeReceiver, Object obj) {
        outcomeReceiver.onResult(obj);
    }

    /**
     * With a Throwable argument, Java picks this overload over the Object one, so errors reach
     * onError instead of onResult.
     */
    public static void m(OutcomeReceiver outcomeReceiver, Throwable th) {
        outcomeReceiver.onError(th);
    }

    public static void m(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void m(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void m(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void m(View view) {
        view.setRenderEffect(null);
    }

    public static RoundedCorner m(WindowInsets windowInsets) {
        // Position 0 is the top-left corner; the result can be null.
        return windowInsets.getRoundedCorner(0);
    }
}
