/*
 * Shows the order's payment methods as radio rows and tracks the chosen PaymentMethodType.
 * renderPaymentMethods restores a saved choice from the Bundle and subscribes to the service's
 * available methods. A successful load builds the rows. A failed load is recorded to Firebase
 * Crashlytics and falls back to the card method from the activity's preview. With fewer than two
 * methods the section is hidden and the single method is selected. Otherwise every row is stored
 * in holders by type, and selection goes through setSelectedType and checkSelectedType so that
 * only one radio stays checked. getPaymentMethod maps the current type to a PaymentMethod, and
 * onSaveInstanceState stores that type for the next render.
 */
package ru.syrolia.order.ui.orderPreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.PaymentMethod;
import ru.syrolia.order.payment.PaymentService;

public class PaymentMethodsUi {

    private static final String PAYMENT_METHOD_SELECTED_TYPE = "PAYMENT_METHOD_SELECTED_TYPE";

    private final BaseOrderActivity activity;
    private final PaymentService service;
    private final LinearLayout paymentMethodsContainer;
    private final View paymentMethodsLayout;
    /**
     * Rows are keyed by method type, so a second method of the same type replaces the earlier
     * holder in the map.
     */
    private final Map<PaymentMethodType, ItemHolder> holders = new HashMap<>();

    /**
     * Stays null until methods load; it is written by setSelectedType and by the single-method
     * branch.
     */
    private PaymentMethodType selectedType;

    public PaymentMethodsUi(BaseOrderActivity activity, View v) {
        this.activity = activity;
        this.service = activity.paymentService();

        paymentMethodsLayout = v.findViewById(R.id.payment_methods_layout);
        paymentMethodsContainer = v.findViewById(R.id.payment_methods_container);
    }

    /**
     * Unchecks every row and then checks the chosen one. Checking fires the radio's listener,
     * which calls setSelectedType again; this stops because setChecked on a radio that is already
     * checked does not fire the listener again.
     */
    private void checkSelectedType(PaymentMethodType type) {
        if (!holders.containsKey(type)) {
            return;
        }

        for (ItemHolder holder : holders.values()) {
            holder.radio.setChecked(false);
        }

        holders.get(type).radio.setChecked(true);
        this.selectedType = type;
    }

    private static boolean isCardMethod(BasePaymentMethod method) {
        return method.type == PaymentMethodType.CARD;
    }

    private void selectMethod(BasePaymentMethod method, View view) {
        setSelectedType(method.type);
    }

    private static boolean isOfType(PaymentMethodType type, BasePaymentMethod method) {
        return method.type == type;
    }

    /**
     * Falls back to a list holding only the first CARD method from the preview, so the preview
     * must contain one. The current selectedType is passed as the preferred choice.
     */
    private void onErrorLoadAvaliableMethodList(Throwable error, BaseFragment fragment) {
        FirebaseCrashlytics.getInstance().recordException(error);

        // Fall back to card payment only
        onLoadAvaliableMethodList(
                Collections.singletonList((BasePaymentMethod) activity.preview().paymentMethods().stream().filter(PaymentMethodsUi::isCardMethod).findFirst().get()),
                fragment,
                selectedType);
    }

    private void onLoadAvaliableMethodList(List<BasePaymentMethod> list, BaseFragment fragment, PaymentMethodType selected) {
        // With a single method no rows are built; that method's type becomes the selection
        // directly, so the list is expected to hold at least one entry.
        if (list.size() < 2){
            paymentMethodsLayout.setVisibility(View.GONE);
            selectedType = list.get(0).type;
            return;
        }

        for (BasePaymentMethod method : list) {
            View v = fragment.getLayoutInflater().inflate(R.layout.order_activity_preview_payment_method_item, paymentMethodsContainer, false);
            ItemHolder holder = new ItemHolder(v);

            holder.title.setText(method.title);
            holder.cardImage.setVisibility(View.GONE);
            holder.description.setVisibility(TextUtils.isEmpty(method.description) ? View.GONE : View.VISIBLE);
            holder.description.setText(method.description);

            // Clicking anywhere on the row selects the method, just as checking its radio does.
            v.setOnClickListener(view -> selectMethod(method, view));

            holder.radio.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    setSelectedType(method.type);
                }
            });

            // Only the first row gets a transparent background. indexOf matches by equality, so it
            // finds the first equal method.
            if (list.indexOf(method) == 0) {
                v.setBackgroundResource(R.color.transparent);
            }

            paymentMethodsContainer.addView(v);
            holders.put(method.type, holder);
        }

        // A restored type is kept only if the loaded list offers it. For example, a saved type
        // missing from the list, or no saved type at all, falls to service.getDefaultType(list).
        setSelectedType(selected == null || !list.stream().anyMatch(m -> isOfType(selected, m))
                ? service.getDefaultType(list) : selected);
    }

    private void onMethodsLoaded(BaseFragment fragment, PaymentMethodType selected, List<BasePaymentMethod> baseMethodList) throws Exception {
        onLoadAvaliableMethodList(baseMethodList, fragment, selected);
    }

    private void onMethodsLoadFailed(BaseFragment fragment, Throwable throwable) throws Exception {
        onErrorLoadAvaliableMethodList(throwable, fragment);
    }

    private void setSelectedType(PaymentMethodType selectedType) {
        this.selectedType = selectedType;
        checkSelectedType(selectedType);
    }

    public PaymentMethod getPaymentMethod() {
        return service.getPaymentMethod(selectedType);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(PAYMENT_METHOD_SELECTED_TYPE, selectedType);
    }

    public void renderPaymentMethods(BaseFragment fragment, Bundle bundle) {
        // The bundle is null on first creation, so no earlier choice is carried over.
        PaymentMethodType selected = bundle == null ? null : (PaymentMethodType) bundle.getSerializable(PAYMENT_METHOD_SELECTED_TYPE);

        Disposable disposable = service.getAvaliableMethods()
                .subscribe(m -> onMethodsLoaded(fragment, selected, m),
                        t -> onMethodsLoadFailed(fragment, t));

        // The subscription is added to the fragment's disposables, which ties its lifetime to the
        // fragment.
        fragment.disposables.add(disposable);
    }

    /**
     * Holds the views of one payment-method row; ButterKnife fills the annotated fields from the
     * row view in the constructor.
     */
    public static final class ItemHolder {

        @BindView(R.id.radio)
        public RadioButton radio;

        @BindView(R.id.card_image)
        public ImageView cardImage;

        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.description)
        public TextView description;

        public ItemHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
