/*
 * Makes and binds the bubble of a plain text row, with one delegate per kind. The kind given to
 * the constructor decides both which items the delegate takes and which text it binds. The row is
 * a single text view built in code with the agent bubble background, not inflated from a layout.
 */
package com.fensanix.sdk.support.dg.items.fallback;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.support.builders.Config;
import com.fensanix.sdk.support.dg.AdapterDelegate;
import com.fensanix.sdk.ui.chat.items.OfflineEntry;
import com.fensanix.sdk.ui.chat.items.WelcomeEntry;

import ru.syrolia.R;

/**
 * Delegate of plain text rows, chosen by kind: 1 the note that no agent is online, 2 the host's
 * welcome text.
 */
public final class FallbackDelegate extends AdapterDelegate {
    private final int kind;

    public FallbackDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isForViewType(Object item) {
        switch (kind) {
            case 1:
                return item instanceof OfflineEntry;
            case 2:
                return item instanceof WelcomeEntry;
            // Any other kind takes no item, so the manager never chooses a delegate of that kind.
            default:
                return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        AppCompatTextView textView = new AppCompatTextView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This is 12 dp in pixels, truncated; at density 2.5 it is 30 px. The right margin is four
        // times that, 48 dp, which keeps the bubble well short of the right edge.
        int margin = (int) (12 * parent.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin * 4, 0);
        textView.setLayoutParams(params);
        textView.setPadding(margin, margin, margin, margin);
        textView.setBackgroundResource(R.drawable.jivo_sdk_bg_bubble_agent);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder) {
        AppCompatTextView textView = (AppCompatTextView) holder.itemView;
        switch (kind) {
            case 1:
                textView.setText(R.string.jivo_chat_offline_message);
                break;
            // Kind 2 lands here. When Jivo has no config, setText is skipped and the view keeps
            // whatever text it already had.
            default:
                Config config = Jivo.getConfig();
                if (config != null) {
                    textView.setText(config.getWelcomeMessage());
                }
                break;
        }
    }
}
