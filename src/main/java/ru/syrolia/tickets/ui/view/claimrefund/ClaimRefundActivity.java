/*
 * Loads a server-described refund claim form for one ticket of an order, shows it as views and
 * submits the filled values. onCreate injects dependencies, then loadForm requests the form by
 * sale order, order and ticket ids, and renderForm adds one view per form item. Field and checkbox
 * views are registered by name in fieldViews, which later feeds formData, blocking during submit
 * and setError. sendClaim posts the collected values through ticketService, and onFormSended
 * either returns a result and closes or marks the rejected fields. The order and ticket extras
 * must be set before onCreate, as open does.
 */
package ru.syrolia.tickets.ui.view.claimrefund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.tickets.api.claimrefund.ClaimBaseRequest;
import ru.syrolia.tickets.api.claimrefund.ClaimFormResponse;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundRequest;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundResponse;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.ui.view.claimrefund.formview.CheckboxView;
import ru.syrolia.tickets.ui.view.claimrefund.formview.FieldView;
import ru.syrolia.tickets.ui.view.claimrefund.formview.UiInterface;
import ru.syrolia.ui.ProgressButton;

public class ClaimRefundActivity extends BaseActivity {

    /**
     * Used as the request code in open and as the result code set on success, so the caller can
     * match both against this one constant.
     */
    public static final int RESULT_SUCCESS = 0b100000101;

    @Inject
    ApiInterface api;
    @Inject
    TicketService ticketService;

    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.info_layout)
    View infoLayout;

    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.scroll)
    ScrollView scrollView;

    @BindView(R.id.save)
    ProgressButton button;

    /**
     * Input views keyed by the name the server gave each field or checkbox; headers and texts are
     * not stored. A repeated name keeps only the last view added.
     */
    private final Map<String, UiInterface> fieldViews = new HashMap<>();

    @Extra
    ClaimFormResponse form;

    @Extra
    public TrainOrder order;

    @Extra
    public TrainOrder.Ticket ticket;

    /**
     * Puts each registered view's current value under its name and leaves out null values. For
     * example, a field giving "text", a checkbox giving true and a field giving null yield a
     * two-entry map. Entry order follows the HashMap, not the screen.
     */
    private Map<String, Object> formData() {
        final HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, UiInterface> entry : fieldViews.entrySet()) {
            final UiInterface view = entry.getValue();
            final Object value = view.getValue();
            if (value != null) {
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }

    @Override
    public void showError(Throwable throwable) {
        // Hides the whole form before the base error display. This runs for a failed form load;
        // a failed submit uses the base error display directly, so the filled form stays visible.
        scrollView.setVisibility(View.GONE);
        super.showError(throwable);
    }

    /**
     * Undoes showClaimProgressBar; it runs from doFinally, so it runs after success, error or
     * disposal alike.
     */
    private void hideClaimProgressBar() {
        button.hideProgress();
        button.setEnabled(true);
        for (UiInterface ui : fieldViews.values()) {
            ui.unblock();
        }
    }

    private void scrollToPosition(int top) {
        scrollView.smoothScrollTo(0, top);
    }

    /**
     * On success renderForm builds the views; on failure the overridden showError hides the scroll
     * view.
     */
    private void loadForm() {
        showProgressBar();
        final ClaimBaseRequest request = new ClaimBaseRequest();
        request.saleOrderId = order.saleOrderId;
        request.orderId = order.id;
        request.ticketId = ticket.id;
        disposables.add(loader(api.claimForm(request))
                .doOnSubscribe(this::showProgressBar)
                .doFinally(this::hideProgressBar)
                .subscribe(this::renderForm, this::showError));
    }

    /**
     * Any status other than OK keeps the activity open: the message is toasted if present and the
     * listed fields are marked, so the user can correct them and send again. The ticket id is
     * returned as an int under "ticketId".
     */
    private void onFormSended(ClaimRefundResponse response) {
        if (response.status == ClaimRefundResponse.Status.OK) {
            Intent data = new Intent();
            data.putExtra("response", response);
            data.putExtra("ticketId", ticket.id.intValue());
            setResult(RESULT_SUCCESS, data);
            finish();
        } else {
            if (!TextUtils.isEmpty(response.message)) {
                toast(response.message);
            }
            setError(response.errors);
        }
    }

    /**
     * The order and ticket go under keys matching the names of this activity's order and ticket
     * fields, and the result comes back to the fragment's onActivityResult.
     */
    public static void open(Fragment f, TrainOrder order, TrainOrder.Ticket ticket) {
        Intent intent = new Intent(f.getContext(), ClaimRefundActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("ticket", ticket);
        f.startActivityForResult(intent, RESULT_SUCCESS);
    }

    /**
     * Inflated without attaching, then added, so the container's layout params apply; registering
     * by name lets values, errors and blocking reach it.
     */
    private void renderCheckbox(ClaimFormResponse.Checkbox checkbox, ViewGroup container) {
        final CheckboxView checkboxView =
                (CheckboxView)getLayoutInflater().inflate(R.layout.claim_form_checkbox, container, false);
        checkboxView.setField(checkbox);
        container.addView(checkboxView);
        fieldViews.put(checkbox.name, checkboxView);
    }

    /**
     * Same steps as renderCheckbox, for a text input.
     */
    private void renderField(ClaimFormResponse.Field f, ViewGroup container) {
        final FieldView textView =
                (FieldView) getLayoutInflater().inflate(R.layout.claim_form_field, container, false);
        textView.setField(f);
        container.addView(textView);
        fieldViews.put(f.name, textView);
    }

    /**
     * Views are appended in the order of form.fields, each item dispatched by its runtime type;
     * items of other types add nothing. The container is not cleared first, so this expects one
     * call per activity.
     */
    private void renderForm(ClaimFormResponse form) {
        this.form = form;
        scrollView.setVisibility(View.VISIBLE);
        for (ClaimFormResponse.Item i : form.fields) {
            if (i instanceof ClaimFormResponse.Field) {
                renderField((ClaimFormResponse.Field) i, container);
            }
            if (i instanceof ClaimFormResponse.Text) {
                renderText((ClaimFormResponse.Text) i, container);
            }
            if (i instanceof ClaimFormResponse.Header) {
                renderHeader((ClaimFormResponse.Header) i, container);
            }
            if (i instanceof ClaimFormResponse.Checkbox) {
                renderCheckbox((ClaimFormResponse.Checkbox) i, container);
            }
        }
        if (!TextUtils.isEmpty(form.info)) {
            infoLayout.setVisibility(View.VISIBLE);
            info.setText(form.info);
        }
    }

    /**
     * Headers and texts are display-only: they are not registered, so they never give values,
     * errors or blocking.
     */
    private void renderHeader(ClaimFormResponse.Header header, ViewGroup container) {
        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.claim_form_header, container, false);
        textView.setText(header.text);
        container.addView(textView);
    }

    private void renderText(ClaimFormResponse.Text text, ViewGroup container) {
        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.claim_form_text, container, false);
        textView.setText(text.text);
        container.addView(textView);
    }

    /**
     * errors maps a field name to its message; names with no registered view are skipped.
     */
    private void setError(Map<String, String> errors) {
        if (errors.isEmpty()) {
            return;
        }

        View firstErrorView = null;

        // Show each error and remember the topmost field to scroll to it
        for (Map.Entry<String, String> entry : errors.entrySet()) {
            final UiInterface view = fieldViews.get(entry.getKey());
            if (view != null) {
                view.showError(entry.getValue());
                // Keeps the view with the smallest top. For example, fields at tops 300 and 120
                // leave the one at 120.
                if ((view instanceof View) && (firstErrorView == null || ((View)view).getTop() < firstErrorView.getTop())) {
                    firstErrorView = (View)view;
                }
            }
        }

        if (firstErrorView != null) {
            // The offset is read now; the scroll is posted to run later on the UI thread, after
            // this call returns.
            final int top = firstErrorView.getTop();
            scrollView.post(() -> scrollToPosition(top));
        }
    }

    /**
     * The Disposable is accepted only to fit doOnSubscribe. Disabling the button and blocking
     * every input stops edits and repeat sends while the request runs.
     */
    private void showClaimProgressBar(Disposable disposable) {
        button.showProgress();
        button.setEnabled(false);
        for (UiInterface ui : fieldViews.values()) {
            ui.block();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.claim_refund_activity, savedInstanceState);
        // Injection must come before loadForm, which uses api.
        getInjector().inject(this);
        loadForm();
    }

    @OnClick(R.id.save)
    public void sendClaim() {
        final ClaimRefundRequest request = new ClaimRefundRequest();
        request.saleOrderId = order.saleOrderId;
        request.orderId = order.id;
        request.ticketId = ticket.id;
        request.formData = formData();
        // Server rejections come back as a normal response handled by onFormSended; only thrown
        // errors reach the base error display.
        disposables.add(loader(ticketService.claimRefund(request))
                .doOnSubscribe(this::showClaimProgressBar)
                .doFinally(this::hideClaimProgressBar)
                .subscribe(this::onFormSended, super::showError));
    }
}
