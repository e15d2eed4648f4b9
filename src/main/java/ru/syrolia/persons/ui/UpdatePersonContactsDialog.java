/*
 * Shows an alert dialog for editing one passenger's phone and email, keyed by a passenger index
 * and a serialized Person passed in through the fragment arguments. onCreateDialog inflates and
 * binds the layout and installs a placeholder save button. onResume then replaces that button's
 * click listener so saveContacts runs instead of the dialog's default close. saveContacts trims
 * both inputs and runs ContactsValidator. On success it passes the Contacts and index to the
 * parent TrainPassangersInputFragment and dismisses; on failure the errors are rendered and the
 * dialog stays open.
 */
package ru.syrolia.persons.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import dravolix.fragment.BaseDialogFragment;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.ValidationViewUtils;

import ru.syrolia.R;
import ru.syrolia.order.ui.TrainPassangersInputFragment;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.validators.contacts.ContactsValidator;
import ru.syrolia.utils.TextUtils;

public class UpdatePersonContactsDialog extends BaseDialogFragment {

	private static final String ARG_PERSON = "ARG_PERSON";
	private static final String ARG_INDEX = "ARG_INDEX";

	@BindView(R.id.phoneLayout)
	TextInputLayout phoneLayout;

	@BindView(R.id.phone)
	EditText phone;

	@BindView(R.id.emailLayout)
	TextInputLayout emailLayout;

	@BindView(R.id.email)
	EditText email;

	@BindView(R.id.container)
	View container;

	public static final String TAG = "UpdatePersonContactsDialog";

	/**
	 * Index and person go into the arguments bundle rather than fields, so Android restores them
	 * when the fragment is recreated; Person must therefore be Serializable.
	 */
	public static UpdatePersonContactsDialog newInstance(int index, Person person) {
		UpdatePersonContactsDialog dlg = new UpdatePersonContactsDialog();
		Bundle args = new Bundle();
		args.putInt(ARG_INDEX, index);
		args.putSerializable(ARG_PERSON, person);
		dlg.setArguments(args);
		return dlg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Person person = (Person)getArguments().getSerializable(ARG_PERSON);

		// Inflated with a null root because the AlertDialog supplies the parent. bindView fills
		// the @BindView fields that saveContacts and validate read later.
		final View dialoView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_person_contacts, null);

		bindView(dialoView);

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
		alertDialogBuilder.setTitle(getString(R.string.passanger_contacts_for, person.getShortName()));
		alertDialogBuilder.setView(dialoView);
		// The real click handler is set in onResume so the dialog is not closed on validation errors
		alertDialogBuilder.setPositiveButton(R.string.save, (dialog, id) -> {});

		alertDialogBuilder.setNegativeButton(R.string.cancel, null);

		return alertDialogBuilder.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// getDialog can return null, hence the guard. The listener is set again on every resume
		// and overrides the builder's close-on-click behaviour.
		AlertDialog dialog = (AlertDialog) getDialog();
		if(null != dialog) {
			dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(v -> saveContacts(v));
		}
	}

	public void saveContacts(View ignore) {
		Contacts contacts = new Contacts();
		// Blank input becomes null after trimming, e.g. "  " gives null, so validators see a
		// missing value rather than whitespace.
		contacts.phone = TextUtils.nullIfEmpty(phone.getText().toString().trim());
		contacts.email = TextUtils.nullIfEmpty(email.getText().toString().trim());

		if(validate(contacts)) {
			// If the parent is not a TrainPassangersInputFragment, a valid result is not delivered
			// anywhere and the dialog stays open.
			Fragment parentFragment = getParentFragment();
			if(parentFragment instanceof TrainPassangersInputFragment) {
				((TrainPassangersInputFragment)parentFragment).onContactsInputed(getArguments().getInt(ARG_INDEX), contacts);
				dismiss();
			}
		}
	}

	private boolean validate(Contacts contacts) {
		ErrorsBundle errorsBundle = new ContactsValidator().validate(contacts);
		if(errorsBundle.hasErrors()) {
			// Clears errors left on the EditTexts by an earlier attempt before renderErrors places
			// the new set into the views under container.
			phone.setError(null);
			email.setError(null);
			ValidationViewUtils.renderErrors(container, errorsBundle);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Callback shape taking the passenger index from ARG_INDEX and the validated contacts.
	 */
	public interface OnContactsInputed {
		void onContactsInputed(int index, Contacts contacts);
	}

	/**
	 * Plain holder for the entered values; a null field means that input was left blank.
	 */
	public static class Contacts {
		public String phone;
		public String email;
	}
}
