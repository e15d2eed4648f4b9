/*
 * Asks the user a yes/no question for one SearchCategory and posts the answer through
 * api.anotherServiceAsk. newInstance puts the category in the arguments, onCreate injects api and
 * reads the category back, and onCreateDialog inflates and binds the layout and shows
 * category.askText. A yes or no click hides the question container and shows loadLayout until the
 * request ends, then shows the success container; close only dismisses the dialog.
 */
package ru.syrolia.common.search;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseDialogFragment;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.timetable.search.SearchCategory;

public class AnotherServiceAskDialogFragment extends BaseDialogFragment {


	private static final String ARG_CATEGORY = "category";

	/**
	 * Answer codes written to AnotherServiceAskRequest.answer: no is sent as 0, yes as 1.
	 */
	private static final int OPINION_NO = 0;
	private static final int OPINION_YES = 1;

	@Extra
	public SearchCategory category;

	public static AnotherServiceAskDialogFragment newInstance(SearchCategory category) {
		AnotherServiceAskDialogFragment fragment = new AnotherServiceAskDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable(ARG_CATEGORY, category);
		fragment.setArguments(arguments);
		return fragment;
	}


	@BindView(R.id.load_layout) protected LoadLayout loadLayout;

	@Inject protected ApiInterface api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getInjector().inject(this);
		// The category is set only through the arguments bundle from newInstance; it is read here
		// so that onCreateDialog can use category.askText.
		category = (SearchCategory) getArguments().getSerializable(ARG_CATEGORY);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = requireActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.another_service_ask_dialog, null);
		// loadLayout is a @BindView field filled from dialogView, so binding has to happen before
		// loadLayout.hide() below.
		bindView(dialogView);
		loadLayout.hide();

		TextView textView = dialogView.findViewById(R.id.text);
		textView.setText(category.askText);

		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
		builder.setView(dialogView);

		return builder.create();
	}

	@OnClick(R.id.close_button)
	public void closeButton() {
		requireDialog().dismiss();
	}

	@OnClick(R.id.yes_button)
	public void onYesClick() {
		sendOpinion(OPINION_YES);
	}

	@OnClick(R.id.no_button)
	public void onNoClick() {
		sendOpinion(OPINION_NO);
	}

	private void sendOpinion(int answer) {
		getDialog().findViewById(R.id.container).setVisibility(View.GONE);
		loadLayout.show();

		AnotherServiceAskRequest request = new AnotherServiceAskRequest();
		request.category = this.category;
		request.answer = answer;
		// Both the error callback and the completion callback call onSuccesSendedOpinion, so the
		// success container appears whether the request fails or completes. The subscription is
		// kept in disposables.
		disposables.add(loader(api.anotherServiceAsk(request))
				                .subscribeWith(new CallbackCompletableObserver(e -> onSuccesSendedOpinion(), () -> onSuccesSendedOpinion())));
	}

	private void onSuccesSendedOpinion() {
		loadLayout.hide();
		getDialog().findViewById(R.id.success_container).setVisibility(View.VISIBLE);
	}
}
