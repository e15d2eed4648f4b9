package ru.syrolia.support.ui.chat;

import android.os.Bundle;

import dravolix.activity.BaseActivity;

import ru.syrolia.R;

/**
 * The support chat on its own, opened from a chat notification.
 */
public class SupportChatActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(R.layout.support_chat_activity, savedInstanceState);
		// After a restart the fragment manager brings the chat back itself.
		if (savedInstanceState == null) {
			setFragment(R.id.content, new SupportChatFragment());
		}
	}
}
