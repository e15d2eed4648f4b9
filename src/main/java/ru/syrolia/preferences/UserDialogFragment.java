/*
 * Shows a dialog with user details loaded from api.userInfo(). onCreate injects api;
 * onCreateDialog then inflates and binds the layout and starts the request before returning the
 * dialog. While the request loads, showProgressBar hides the details and shows the spinner.
 * renderUserInfo fills the fields and reveals the scroll view. showError keeps the progress area
 * but replaces the spinner with the error message. The request's Disposable goes into disposables
 * from BaseDialogFragment.
 */
package ru.syrolia.preferences;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import dravolix.fragment.BaseDialogFragment;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.api.users.info.UserInfoResponse;

public class UserDialogFragment extends BaseDialogFragment {

    public static final String TAG = "NewUserDialogFragment";

    @BindView(R.id.progressLayout)
    View progressLayout;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.error)
    TextView error;
    @BindView(R.id.scroll)
    View scroll;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.accountType)
    TextView accountType;
    @BindView(R.id.firstNameLayout)
    View firstNameLayout;
    @BindView(R.id.firstName)
    TextView firstName;
    @BindView(R.id.lastNameLayout)
    View lastNameLayout;
    @BindView(R.id.lastName)
    TextView lastName;
    @BindView(R.id.midNameLayout)
    View midNameLayout;
    @BindView(R.id.midName)
    TextView midName;
    @BindView(R.id.emailLayout)
    View emailLayout;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.phoneLayout)
    View phoneLayout;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.birthdateLayout)
    View birthdateLayout;
    @BindView(R.id.birthdate)
    TextView birthdate;
    @Inject
    ApiInterface api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateDialog, because loadUserInfo reads api there.
        getInjector().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_user_info, null);
        // Binding must come before loadUserInfo, since the subscribe callbacks write to the bound
        // views.
        ButterKnife.bind(this, view);
        loadUserInfo();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.info_about_user);
        builder.setView(view);
        builder.setNegativeButton(R.string.close, null);
        return builder.create();
    }

    private void loadUserInfo() {
        // loader comes from BaseDialogFragment. doOnSubscribe runs showProgressBar as soon as the
        // subscription starts, so the spinner is visible before any result arrives.
        Disposable subscription = loader(api.userInfo())
                .doOnSubscribe(this::showProgressBar)
                .subscribe(this::renderUserInfo, this::showError);
        disposables.add(subscription);
    }

    /**
     * Hides the whole row when its value is null or empty and shows it otherwise. The text is set
     * either way.
     */
    private void renderTableRow(View rowLayout, TextView infoView, String information) {
        rowLayout.setVisibility(TextUtils.isEmpty(information) ? View.GONE : View.VISIBLE);
        infoView.setText(information);
    }

    private void renderUserInfo(ApiResponse<UserInfoResponse> userInfoApiResponse) {
        progressLayout.setVisibility(View.GONE);
        scroll.setVisibility(View.VISIBLE);
        UserInfoResponse userInfo = userInfoApiResponse.data;
        // login and accountType have no row layout and are always shown, even when empty.
        login.setText(userInfo.login);
        accountType.setText(userInfo.accountType);
        renderTableRow(firstNameLayout, firstName, userInfo.firstName);
        renderTableRow(lastNameLayout, lastName, userInfo.lastName);
        renderTableRow(midNameLayout, midName, userInfo.midName);
        renderTableRow(emailLayout, email, userInfo.email);
        renderTableRow(phoneLayout, phone, userInfo.phone);
        renderTableRow(birthdateLayout, birthdate, userInfo.birthdate);
    }

    private void showError(Throwable throwable) {
        // The progress area stays visible and only the spinner is swapped for the error text. The
        // details stay hidden, as showProgressBar left them.
        progressLayout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        error.setText(throwable.getMessage());
    }

    private void showProgressBar(Disposable disposable) {
        scroll.setVisibility(View.GONE);
        error.setVisibility(View.GONE);

        progressLayout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
    }
}
