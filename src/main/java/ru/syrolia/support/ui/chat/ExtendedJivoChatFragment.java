package ru.syrolia.support.ui.chat;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensanix.sdk.ui.chat.JivoChatFragment;

import ru.syrolia.R;

/**
 * The SDK's chat screen inside the support screen, which has the app's toolbar, so the SDK's own
 * toolbar is hidden.
 */
public class ExtendedJivoChatFragment extends JivoChatFragment {
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.appbar).setVisibility(View.GONE);
	}
}
