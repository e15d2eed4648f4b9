/*
 * Shows a dialog with the login from AccountService.getRzdAccess() and a new-password field, then
 * authorizes again with the entered password. Save runs onClick, which sends the credentials
 * through api.authorizeRzd. On success, onLoad logs the account in with the response and closes
 * the dialog. On failure, onError and setError show the message in the status text. The inChecking
 * flag is set by onClick and cleared only by setError, so only one request runs at a time and a
 * retry is possible only after an error.
 */
package ru.syrolia.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.common.Access;
import ru.syrolia.api.users.auth.AuthResponse;

/**
 * Класс для изменения пароля РЖД
 */
public class ChangePasswordDialog implements View.OnClickListener {

    @BindView(R.id.loginText)
    TextView loginText;
    @BindView(R.id.password)
    EditText passwordEdit;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.text)
    public TextView text;

    @BindView(R.id.progressLayout)
    public View progressLayout;

    private Context context;
    private AccountService accountService;
    private ApiInterface api;

    /**
     * True while an authorization request is pending; it blocks repeated Save taps from sending
     * another request.
     */
    private boolean inChecking = false;

    private Access access;
    private AlertDialog dialog;

    public ChangePasswordDialog(Context context, AccountService accountService, ApiInterface api) {
        this.context = context;
        this.accountService = accountService;
        this.api = api;

        Access rzdAccess = accountService.getRzdAccess();

        View view = View.inflate(context, R.layout.dialog_change_password, null);
        ButterKnife.bind(this, view);

        loginText.setText(rzdAccess.login);

        //показваем диалог изменения пароля
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.change_password)
                .setView(view)
                .setPositiveButton(R.string.save, (dialogInterface, i) -> {})
                .setNegativeButton(R.string.cancel, null)
                .show();

        // The positive button is fetched after show() and given this listener, which replaces the
        // no-op one set on the builder. Tapping Save then runs onClick, and the dialog stays open
        // instead of closing at once.
        Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setOnClickListener(this);
    }

    /**
     * Runs only on success. inChecking stays true here because the dialog is dismissed.
     */
    private void onLoad(AuthResponse response) {
        progressBar.setVisibility(View.GONE);
        accountService.login(response);

        dialog.dismiss();
        Toast.makeText(context, R.string.password_was_successful_changed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        //проверка на пустоту
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            // An empty field gets an inline error before any state changes, so no request starts
            // and inChecking is left as it was.
            passwordEdit.setError(context.getString(R.string.password_cant_be_empty));
            return;
        }
        if (inChecking) {
            return;
        }
        inChecking = true;
        text.setTextColor(context.getResources().getColor(R.color.text_color_02));
        text.setText(R.string.in_checking);
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);

        access = accountService.getRzdAccess();
        access.password = passwordEdit.getText().toString();
        //сохраняем пароль и авторизуемся с новым паролем
        api.authorizeRzd(access).compose(ApiAsyncTransformer.observable()).subscribe(resp -> onLoad(resp), e -> onError(e));
    }

    public void onError(Throwable ex) {
        progressBar.setVisibility(View.GONE);
        setError(ex.getMessage());
    }

    public void setError(String message) {
        text.setTextColor(context.getResources().getColor(R.color.text_error));
        text.setText(message);
        inChecking = false;
    }
}
