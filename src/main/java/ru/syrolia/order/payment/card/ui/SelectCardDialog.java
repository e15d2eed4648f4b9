/*
 * Lets the user pay with a saved card: first a list of cards, then after a tap a CVC field for the
 * chosen card. The dialog's positive button does two jobs: before a pick it asks for a new card
 * through onEnterNewCard, after a pick it submits the CVC. The CVC must pass CvcValidator before
 * the listener gets the card and CVC and the dialog closes; an invalid CVC keeps it open with an
 * error. selectedCard remembers the pick so onResume wires the button to the right phase.
 */
package ru.syrolia.order.payment.card.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import dravolix.fragment.BaseDialogFragment;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.validators.CvcValidator;
import ru.syrolia.utils.KeyboardUtils;

public class SelectCardDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {

	@BindView(R.id.cvc)
    EditText cvcField;

	@BindView(R.id.list)
    ListView cardsList;

	private static final String ARG_CARDS = "cards";

	private List<CardInterface> cards;
	private Listener listener;
	private CardInterface selectedCard;

	/**
	 * AlertDialog creates its buttons only once shown, so this is called only from onResume and
	 * item clicks, never from onCreateDialog.
	 */
	private Button getPositiveButton() {
		return ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
	}

	private void cardSelected(CardInterface card, View b) {
		onCvcInputed(card);
	}

	/**
	 * The listener is told first, then the dialog closes even when no listener is set.
	 */
	private void newCardClicked(View b) {
		if (listener != null) {
			listener.onEnterNewCard();
		}
		dismiss();
	}

	public static SelectCardDialog newInstance(List<CardInterface> cards) {
		SelectCardDialog dialog = new SelectCardDialog();
		Bundle args = new Bundle();
		// Copies into an ArrayList, which is Serializable, whatever List type the caller passed.
		args.putSerializable(ARG_CARDS, new ArrayList<>(cards));
		dialog.setArguments(args);
		return dialog;
	}

	private void onCvcInputed(CardInterface card) {
		String cvc = cvcField.getText().toString();

		// On failure the dialog stays open: a toast and an error on the field are shown and the
		// listener hears nothing.
		if (new CvcValidator().hasErrors(cvc)) {
			Toast.makeText(getActivity(), R.string.pay_wrong_cvv, Toast.LENGTH_LONG).show();

            cvcField.setError(getString(R.string.pay_wrong_cvv));
			return;
		}

		if (listener != null) {
			listener.onSelectCard(card, cvc);
		}

		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getInjector().inject(this);
		// Read from arguments in onCreate, so a recreated dialog gets its card list back.
		cards = (List<CardInterface>) getArguments().getSerializable(ARG_CARDS);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		CardListAdapter adapter = new CardListAdapter(getActivity(), cards);

		View view = getLayoutInflater().inflate(R.layout.dialog_select_card_cvv, null);
		// Binding must come before cardsList and cvcField are used below.
		ButterKnife.bind(this, view);

		cardsList.setOnItemClickListener(this);
		cardsList.setAdapter(adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
		builder.setTitle(R.string.select_card_for_payment);
		builder.setView(view);
		// No click handler is given here; the one set later with setOnClickListener on the button
		// keeps AlertDialog from closing on its own, so a bad CVC can leave the dialog open.
		builder.setPositiveButton(R.string.pay_with_another_card, null);
		return builder.create();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped card comes from the adapter, so it is one of the cards passed in.
		CardInterface card = (CardInterface) parent.getAdapter().getItem(position);
		selectedCard = card;

		// Switches to the CVC phase: new button text and title, the list hidden and the CVC field
		// shown.
		getPositiveButton().setText(R.string.pay);
		if (getDialog() != null) {
			getDialog().setTitle(R.string.pay_input_cvv);
		}

		cardsList.setVisibility(View.GONE);
		cvcField.setVisibility(View.VISIBLE);

		KeyboardUtils.showKeyboard(cvcField);

		TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {

			// Either an Enter key event or the keyboard's Done action submits the CVC.
			if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
				onCvcInputed(card);

				return true;
			}

			return false;
		};

		cvcField.setOnEditorActionListener(editorActionListener);

		// Rewires the button from new card to submitting the CVC for this card.
		getPositiveButton().setOnClickListener(v -> cardSelected(card, v));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Until a card is picked, the positive button means "enter a new card", which notifies the
		// listener and closes. Once a card is picked, it submits the CVC for that card.
		if (selectedCard != null) {
			getPositiveButton().setOnClickListener(v -> cardSelected(selectedCard, v));
		} else {
			getPositiveButton().setOnClickListener(this::newCardClicked);
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void onSelectCard(CardInterface card, String cvv);

		void onEnterNewCard();
	}
}
