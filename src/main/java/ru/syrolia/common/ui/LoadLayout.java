/*
 * A FrameLayout that either hides itself or shows one of three states: a progress view, an error
 * message with an optional retry button, or a bad-access message with a login button. Its child
 * views come from component_load_layout, inflated and bound in onFinishInflate, so they exist only
 * after the view has been inflated from XML. error(Throwable) picks the bad-access state only when
 * a login listener is set.
 */
package ru.syrolia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import ru.syrolia.R;
import ru.syrolia.account.NeedLoginListener;
import ru.syrolia.api.exceptions.BadAccessException;

public class LoadLayout extends FrameLayout {

	private NeedLoginListener loginListener;
	private Runnable retryListener;

	@BindView(R.id.progressLayout) protected View progressLayout;
	@BindView(R.id.error_layout) protected View errorLayout;
	@BindView(R.id.empty) protected TextView errorText;
	@BindView(R.id.retry_button) protected Button retryButton;
	@BindView(R.id.badAccessLayout) protected View badAccessLayout;
	@BindView(R.id.badAccessText) protected TextView badAccessText;
	@BindView(R.id.hint) protected TextView hintText;
	@BindView(R.id.progress_bar) protected ProgressBar progressBar;

	public LoadLayout(Context context) {
		super(context);
	}

	public LoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// With attachToRoot true, the component's views become children of this layout.
		// ButterKnife.bind then fills the @BindView fields through LoadLayout_ViewBinding, with
		// this as both target and source.
		LayoutInflater.from(getContext()).inflate(R.layout.component_load_layout, this, true);
		ButterKnife.bind(this, this);
	}

	public void show() {
		progressLayout.setVisibility(VISIBLE);
		errorLayout.setVisibility(GONE);
		badAccessLayout.setVisibility(GONE);
		// Each state method resets the sibling layouts, so at most one of progress, error and bad
		// access is visible.
		setVisibility(VISIBLE);
	}

	/**
	 * Same effect as show(). The one-argument shape fits a method reference for a callback that
	 * receives a Disposable; hide(Object) does the same for a result.
	 */
	public void show(Disposable disposable) {
		show();
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void hide(Object result) {
		hide();
	}

	public void error(Throwable error) {
		progressLayout.setVisibility(GONE);

		// Without a login listener, a BadAccessException falls through to the plain error text,
		// since onLoginButtonClick would do nothing.
		if (loginListener != null && error instanceof BadAccessException) {
			setVisibility(VISIBLE);
			errorLayout.setVisibility(GONE);
			badAccessLayout.setVisibility(VISIBLE);

			badAccessText.setText(error.getMessage());
		} else if (errorText != null) {
			error(error.getMessage());
		} else if (getContext() != null) {
			// The Toast is reached only when errorText is null, which is before binding or after
			// LoadLayout_ViewBinding.unbind.
			Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void error(int res) {
		progressLayout.setVisibility(GONE);
		Context context = getContext();
		if (context != null) {
			error(context.getString(res));
		}
	}

	public void error(String message) {
		progressLayout.setVisibility(GONE);

		errorText.setText(message);
		setVisibility(VISIBLE);
		errorLayout.setVisibility(VISIBLE);
		badAccessLayout.setVisibility(GONE);
		// The retry button is visible only when reloadButton has set a listener, and this line
		// overrides any earlier hideRetryButton call.
		retryButton.setVisibility(retryListener != null ? VISIBLE : GONE);
	}

	public LoadLayout hideRetryButton() {
		retryButton.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Stores the label and listener. The button's visibility changes only on the next
	 * error(String).
	 */
	public void reloadButton(int label, Runnable listener) {
		retryButton.setText(label);
		retryListener = listener;
	}

	public void setLoginListener(NeedLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public LoadLayout hintText(int text) {
		return hintText(getContext().getString(text));
	}

	public LoadLayout hintText(String text) {
		if (hintText != null) {
			hintText.setText(text);
			// A null text hides the hint view.
			hintText.setVisibility(text == null ? GONE : VISIBLE);
		}
		return this;
	}

	public TextView getHintText() {
		return hintText;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@OnClick(R.id.retry_button)
	public void onRetryClick() {
		if (retryListener != null) {
			retryListener.run();
		}
	}

	@OnClick(R.id.badAccessButton)
	public void onLoginButtonClick() {
		if (loginListener != null) {
			loginListener.onNeedLogin();
		}
	}
}
