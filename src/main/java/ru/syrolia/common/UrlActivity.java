/*
 * Shows a web page in a WebView under an optional title resource. Callers start it through open or
 * openClick, which put the title id and URL into Intent extras under the two keys. onCreate reads
 * them back, sets the title only when one was supplied, and closes at once when the URL is
 * missing.
 */
package ru.syrolia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.StringRes;

import dravolix.activity.BaseActivity;

import ru.syrolia.R;

public class UrlActivity extends BaseActivity {

    private static final String EXTRA_TITLE_RES_ID = "titleResId";
    private static final String EXTRA_URL = "url";

    public static void open(Context context, @StringRes int titleResId, String url) {
        Intent intent = new Intent(context, UrlActivity.class);
        intent.putExtra(EXTRA_TITLE_RES_ID, titleResId);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static View.OnClickListener openClick(@StringRes int titleResId, String url) {
        // The listener takes its Context from the clicked view, so it can be created before any
        // Context is at hand.
        return v -> open(v.getContext(), titleResId, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.activity_url, savedInstanceState);

        WebView webView = findViewById(R.id.web_view);

        // -1 marks a missing title, so passing -1 explicitly also leaves the title unchanged.
        @StringRes int titleResId = getIntent().getIntExtra(EXTRA_TITLE_RES_ID, -1);
        if (titleResId != -1) {
            setTitle(titleResId);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL there is nothing to load, so the activity finishes before the WebView is
        // used.
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
