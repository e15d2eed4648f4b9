/*
 * Shows the support chat screen by placing an ExtendedJivoChatFragment in its container, and sends
 * the user's contact details and metadata to the Jivo SDK. onCreate injects dependencies and
 * checks a preferences flag. If user data has not been sent yet, it blanks the contact info and
 * calls sendUserData. That method either fetches user info from the API and hands it to
 * handleUserInfo, or sends only the device ID. handleUserInfo sets the flag to true, and clearChat
 * resets the SDK state and sets the flag back to false, so a later onCreate sends the data again.
 * The options menu offers email support and clearing the chat.
 */
package ru.syrolia.support.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.di.DaggerJivoSdkComponent;
import com.fensanix.sdk.lifecycle.JivoLifecycleObserver;
import com.fensanix.sdk.model.pojo.CustomData;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.support.builders.ContactInfo;
import com.fensanix.sdk.support.usecase.ClearUseCase;
import com.fensanix.sdk.support.usecase.UpdatePushTokenUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.common.Access;
import ru.syrolia.api.users.info.UserInfoResponse;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.utils.TextUtils;

public class SupportChatFragment extends BaseFragment implements ToolbarFragment {
	/**
	 * These three fields are null until getInjector().inject(this) runs in onCreate.
	 */
	@Inject PreferencesManager preferencesManager;
	@Inject AccountService accountService;
	@Inject ApiInterface api;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before the flag check, because preferencesManager is read right
		// after it.
		getInjector().inject(this);

		if(!preferencesManager.getJivoDataSended()) {
			// clear data before set new
			ContactInfo contactInfo = new ContactInfo("", "", "", "");
			// Each SDK call in this class is guarded by a non-null jivoSdkComponent; when it is
			// null, this reset is skipped but sendUserData still runs.
			if(Jivo.jivoSdkComponent != null) {
				((ContactFormRepository) ((DaggerJivoSdkComponent) Jivo.getJivoSdkComponent()).provideContactFormRepositoryProvider
						.get()).prepareToSendContactInfo(contactInfo);
			}
			sendUserData();
		}
	}

	private void clearChat() {
		// reset the chat session state kept by the Jivo SDK
		if(Jivo.jivoSdkComponent != null) {
			Jivo.storage.setPushToken("");
			((UpdatePushTokenUseCase) ((DaggerJivoSdkComponent) Jivo.getJivoSdkComponent()).updatePushTokenUseCaseProvider
					.get()).execute();

			// Instead of running the clear use case, the code takes its storage and repositories
			// and resets each one directly: paths and tokens become empty strings and message ids
			// become 0L.
			ClearUseCase clearUseCase = (ClearUseCase) ((DaggerJivoSdkComponent) Jivo.getJivoSdkComponent()).clearUseCaseProvider
					.get();
			SharedStorage storage = clearUseCase.storage;
			storage.setPath("");
			storage.setLastReadMsgId(0L);
			storage.setLastUnreadMsgId(0L);
			storage.setLastAckMsgId(0L);
			storage.setUserToken("");
			storage.setPushToken("");
			clearUseCase.agentRepository.clear();
			clearUseCase.chatStateRepository.clear();
			clearUseCase.historyRepository.clear();
			clearUseCase.historyRepository.clear();
			clearUseCase.paginationRepository.clear();
			clearUseCase.profileRepository.clear();
			clearUseCase.sendMessageRepository.clear();
			clearUseCase.typingRepository.clear();
			clearUseCase.uploadRepository.clear();
			clearUseCase.pendingRepository.clear();
			clearUseCase.contactFormRepository.clear();
			clearUseCase.ratingRepository.clear();

			JivoLifecycleObserver lifecycleObserver = Jivo.lifecycleObserver;
			// The socket service is stopped only if the observer marks it as started, and the mark
			// is cleared so that later checks see it as stopped.
			if(lifecycleObserver.isStartedService) {
				lifecycleObserver.isStartedService = false;
				JivoWebSocketService.stop(lifecycleObserver.sdkContext.getAppContext());
			}
		}
		// This runs even when the SDK component is null, so the next onCreate of this fragment
		// sends the user data again.
		preferencesManager.setJivoDataSended(false);
	}

	private void sendUserData() {
		if(accountService.isLoginned()) {
			// The subscription is added to disposables. Errors go to onUserDataError, which drops
			// them, so the sent flag stays false and a later onCreate tries again.
			disposables.add(loader(api.chatUserInfo())
					.subscribe(this::handleUserInfo, SupportChatFragment::onUserDataError));
		} else {
			// Users who are not logged in send only the device ID. This path never sets the sent
			// flag, so it repeats on every onCreate.
			List<CustomData> customData = Collections.singletonList(new CustomData(accountService.getDeviceId(), "Device ID", "", ""));
			if(Jivo.jivoSdkComponent != null) {
				((ContactFormRepository) ((DaggerJivoSdkComponent) Jivo.getJivoSdkComponent()).provideContactFormRepositoryProvider
						.get()).sendCustomData(customData);
			}
		}
	}

	private void handleUserInfo(UserInfoResponse response) {
		try {
			String contact = "";
			// The contact name is "lastName firstName", trimmed. For example, firstName "Ivan"
			// with an empty lastName gives " Ivan", which trims to "Ivan". If both are empty,
			// contact stays "".
			if(TextUtils.notEmpty(response.firstName) || TextUtils.notEmpty(response.lastName)) {
				String lastName = TextUtils.notEmpty(response.lastName) ? response.lastName : "";
				String firstName = TextUtils.notEmpty(response.firstName) ? response.firstName : "";
				contact = (lastName + " " + firstName).trim();
			}
			// Fields that fail TextUtils.notEmpty are replaced by empty strings before they go
			// into ContactInfo.
			String email = TextUtils.notEmpty(response.email) ? response.email : "";
			String phone = TextUtils.notEmpty(response.phone) ? response.phone : "";
			String message = "";

			ContactInfo contactInfo = new ContactInfo(contact, email, phone, message);

			if(Jivo.jivoSdkComponent != null) {
				((ContactFormRepository) ((DaggerJivoSdkComponent) Jivo.getJivoSdkComponent()).provideContactFormRepositoryProvider
						.get()).prepareToSendContactInfo(contactInfo);
			}

			// Four labelled metadata entries are sent: user id, login, account type and device id,
			// each labelled by a string resource.
			List<CustomData> customData = new ArrayList<>();
			customData.add(new CustomData(response.userId, getString(R.string.chat_metadata_user_id),
					"", ""));
			customData.add(new CustomData(response.login, getString(R.string.chat_metadata_login),
					"", ""));
			customData.add(new CustomData(response.accountType, getString(R.string.chat_metadata_account_type),
					"", ""));
			customData.add(new CustomData(accountService.getDeviceId(), getString(R.string.chat_metadata_device_id),
					"", ""));

			if(Jivo.jivoSdkComponent != null) {
				((ContactFormRepository) ((DaggerJivoSdkComponent) Jivo.getJivoSdkComponent()).provideContactFormRepositoryProvider
						.get()).sendCustomData(customData);
			}

			// The flag is set only after both sends. Any throwable in this block is recorded to
			// Crashlytics and leaves the flag false, so the data is sent again later.
			preferencesManager.setJivoDataSended(true);
		} catch (Throwable t) {
			FirebaseCrashlytics.getInstance().recordException(t);
		}
	}

	// errors while loading user info are ignored
	static void onUserDataError(Throwable t) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// The menu is enabled in onStart and disabled in onStop, so its items show only while the
		// fragment is started.
		setHasOptionsMenu(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		setHasOptionsMenu(false);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.support_chat_fragment_menu, menu);
	}

	@Override
	public void onPrepareOptionsMenu(@NonNull Menu menu) {

	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
		if(menuItem.getItemId() == R.id.menu_send_via_email) {
			sendViaEmail((BaseActivity) requireActivity(), accountService);
			return true;
		}
		if(menuItem.getItemId() == R.id.menu_clear_chat) {
			clearChat();
			return true;
		}
		// Returning false passes items this fragment does not handle on to other handlers.
		return false;
	}

	@Override
	public void onOptionsMenuClosed(@NonNull Menu menu) {

	}

	/**
	 * This method is static and uses only the activity and account service it is given, so it does
	 * not depend on any fragment instance.
	 */
	public static void sendViaEmail(BaseActivity activity, AccountService accountService) {
		try {
			Access access = accountService.getRzdAccess();
			// The subject is the support string, followed by a space and the login when access
			// exists. For example, a login of "user1" gives "<support> user1"; with null access it
			// is just "<support>".
			String subject = activity.getString(R.string.support) + (access == null ? "" : " " + access.login);

			//send by email
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);

			// A null resolution means no app handles mailto, so an error dialog is shown instead
			// of starting the intent.
			if (intent.resolveActivity(activity.getPackageManager()) == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				builder.setTitle(R.string.error);
				builder.setMessage(R.string.not_email_application);

				builder.setNegativeButton(R.string.close, null);

				builder.show();
			} else {
				activity.startActivity(intent);
			}
		} catch (Throwable t) {
			activity.toast(R.string.support_open_email_error);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		setTitle(R.string.support);
		// Every onCreateView creates a new chat fragment and puts it into R.id.container.
		Fragment chatFragment = new ExtendedJivoChatFragment();
		setFragment(R.id.container, chatFragment, null);
		return createView(R.layout.support_chat_fragment, inflater);
	}
}
