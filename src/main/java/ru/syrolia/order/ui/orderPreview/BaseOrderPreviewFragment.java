/*
 * Shows the order preview screen for an order passed in as a serialized argument: a payment timer,
 * an email field, the rules text, an optional insurance block, the payment methods and a buy
 * button whose label shows the total. onCreate takes the services from the injector and reads the
 * preview back, then onCreateView wires the listeners and renders each section, and subclasses add
 * their order-specific content through renderPreview. Any change to the insurance checkbox re-runs
 * updateBuyButton, so the price follows the selection. On buy, validate checks the email and the
 * rules checkbox, then the email is saved, the insurance choice is stored in the current order,
 * and the chosen payment method is started through the activity's payment service.
 */
package ru.syrolia.order.ui.orderPreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseBindingFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.UrlActivity;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.config.RemoteConfig;
import ru.syrolia.common.config.RemoteConfigParameter;
import ru.syrolia.databinding.OrderActivityPreviewBinding;
import ru.syrolia.debug.DebugService;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.api.payment.preview.InsuranceInfo;
import ru.syrolia.order.payment.PaymentMethod;
import ru.syrolia.order.ui.views.OrderTimerView;
import ru.syrolia.ui.ProgressButton;
import ru.syrolia.utils.KeyboardUtils;

@SuppressWarnings("WeakerAccess")
public abstract class BaseOrderPreviewFragment<T extends OrderPreview> extends BaseBindingFragment<OrderActivityPreviewBinding> implements ToolbarFragment {

    /**
     * Key under which newInstance stores the order and onCreate reads it back.
     */
    protected static final String EXTRA_PREVIEW = "preview";

    @Extra
    public T preview;

    protected PreferencesManager preferences;
    protected ApiInterface api;
    protected DebugService debug;
    private CurrentOrder currentOrder;
    private RemoteConfig remoteConfig;
    /**
     * Created in onCreateView, so onSaveInstanceState and onBuyButtonClick rely on the view having
     * been built.
     */
    private PaymentMethodsUi paymentMethodsUi;



    /**
     * Shows the email field only when needEmail is true, fills it from the server contacts and
     * shows any server warning in the error colour.
     */
    private void initEmail() {
        if (!needEmail()) {
            // Если сохранено в настройках
            binding().rules.emailLayout.setVisibility(View.GONE);
            return;
        }
        binding().rules.emailLayout.setVisibility(View.VISIBLE);

        BaseOrderPreviewResponse.Contacts contacts = preview.contacts();
        if (contacts != null) {


            if (contacts.email != null) {
                binding().rules.email.setText(contacts.email);
            }

            if (contacts.emailWarning != null) {
                binding().rules.emailInfo.setText(contacts.emailWarning);
                binding().rules.emailInfo.setTextColor(getResources().getColor(R.color.text_error, requireContext().getTheme()));
            }
        }
    }


    /**
     * True whenever the server sent an email warning, even if an email is already stored;
     * otherwise true only when no order email is saved in preferences. initEmail, validate and
     * onBuyButtonClick all call this, so the field's visibility, its validation and its saving
     * agree.
     */
    private boolean needEmail() {
        BaseOrderPreviewResponse.Contacts contacts = preview.contacts();
        if (contacts != null && contacts.emailWarning != null) {
            return true;
        }

        return !preferences.hasOrderEmail();
    }

    /**
     * Takes an already built instance of the concrete subclass and attaches the order as a
     * serializable argument, returning the same instance so the caller keeps the subclass type.
     */
    public static <T extends BaseOrderPreviewFragment<? extends OrderPreview>> T newInstance(T fragment,
                                                                                                                     OrderPreview order) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PREVIEW, order);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.api = getInjector().api();
        this.preferences = getInjector().preferencesManager();
        this.debug = getInjector().debugService();
        this.currentOrder = getInjector().currentOrder();
        this.remoteConfig = getInjector().remoteConfig();

        // Unchecked cast: the argument holds whatever order type was passed to newInstance.
        preview = (T) requireArguments().getSerializable(EXTRA_PREVIEW);

        setTitle(R.string.order_preview);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        OrderActivityPreviewBinding binding = createView(layoutInflater, OrderActivityPreviewBinding::inflate);

        binding.rules.buyButton.setOnClickListener(this::onBuyButtonClick);
        // The timer counts down from preview.timeToPay, and when it runs out the FinishAction
        // built with the activity runs.
        binding.timer.setTimeoutListener(new OrderTimerView.FinishAction(getActivity(), true))
                .start(preview.timeToPay());

        // renderInsurance must run before updateBuyButton, because the label adds the insurance
        // cost only when the checkbox is checked.
        initEmail();
        renderRules(binding);
        renderInsurance(binding, savedInstanceState);

        // The cast requires the host activity to be a BaseOrderActivity; any other activity throws
        // ClassCastException here.
        paymentMethodsUi = new PaymentMethodsUi(((BaseOrderActivity) requireActivity()), binding.getRoot());
        paymentMethodsUi.renderPaymentMethods(this, savedInstanceState);

        // Subclass content is rendered last, after the shared sections and with the same inflater.
        renderPreview(layoutInflater);

        // Sets the first label even when there is no insurance block or the checkbox never
        // changed.
        updateBuyButton();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the timer is detached before the base class handles
        // view destruction.
        binding().timer.deattach();
        super.onDestroyView();
    }

    public abstract void renderPreview(LayoutInflater inflater);

    /**
     * Hides the whole block when the order has no insurance. Otherwise passCount picks the plural
     * form of the title and description, and both the cost and the compensation are formatted as
     * currency.
     */
    private void renderInsurance(OrderActivityPreviewBinding binding, Bundle savedInstanceState) {
        InsuranceInfo insurance = preview.insurance();
        if (insurance == null) {
            binding.insurance.getRoot().setVisibility(View.GONE);
            return;
        }

        binding.insurance.title.setText(getResources().getQuantityString(R.plurals.insurance_title, insurance.passCount));
        binding.insurance.cost.setText(ViewUtils.foramtCurrency(insurance.cost));
        binding.insurance.description.setText(getResources()
                .getQuantityString(R.plurals.insurance_description, insurance.passCount,
                        ViewUtils.foramtCurrency(insurance.compensations)));

        if (insurance.conditionsUrl != null) {
            binding.insurance.moreButton.setOnClickListener(UrlActivity.openClick(R.string.insurance_more_info_title, insurance.conditionsUrl));
        } else {
            binding.insurance.moreButton.setVisibility(View.GONE);
        }

        if (insurance.logoUrl != null) {
            // This one fixed logo URL is shown from a bundled drawable; any other URL is loaded
            // over the network with Picasso.
            if ("https://rail-app.example/img/insurnce/renisans.png".equals(insurance.logoUrl)) {
                binding.insurance.logo.setImageResource(R.drawable.renesance);
            } else {
                Picasso.get().load(insurance.logoUrl).into(binding.insurance.logo, null);
            }
        } else {
            binding.insurance.logo.setVisibility(View.GONE);
        }

        // Each check or uncheck recalculates the buy button price.
        binding.insurance.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateBuyButton();
        });
        // Tapping the block can only check the box, never uncheck it, so removing insurance needs
        // the checkbox itself.
        binding.insurance.getRoot().setOnClickListener(v -> {
            if (binding.insurance.checkbox.isChecked()) {
                return;
            }

            binding.insurance.checkbox.setChecked(true);
        });

        if (insurance.enabled) {
            // Checking the box here fires the listener above, so the label already includes the
            // insurance.
            binding.insurance.checkbox.setChecked(true);
        }

        // Анимация Shimmer для заказа страховки. Запускается один раз, только если страховка не была выбрана,
        // когда блок страховки становится виден при прокрутке.
        if (!insurance.enabled && remoteConfig.get(RemoteConfigParameter.ORDER_PREVIEW_INSURANCE_SHIMMER)) {
            // The flag makes the shimmer start at most once per view; each scroll event checks
            // whether the block is visible and still unchecked.
            AtomicBoolean ab = new AtomicBoolean(false);
            binding.scroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
                boolean isShown = binding.insurance.shimmer.isShown() && !binding.insurance.checkbox.isChecked();
                if (isShown && !ab.get()) {
                    ab.set(true);
                    binding.insurance.shimmer.startShimmer();
                }
            });
        }

        // Диалоговое окно при входе на превью заказа о страховке, когда она не была выбрана.
        if (!insurance.enabled && savedInstanceState == null && remoteConfig.get(RemoteConfigParameter.ORDER_PREVIEW_INSURANCE_ENTER_DIALOG)) {
            // Shown only when savedInstanceState is null, so recreating the fragment, for example
            // on rotation, adds no second dialog.
            InsuranceEnterDialogFragment dialog = InsuranceEnterDialogFragment.newInstance(insurance);
            dialog.show(getChildFragmentManager(), "InsuranceEnterDialogFragment");
        }
    }

    /**
     * Picks one of three texts. A non-null, non-zero commission with the small-hint flag on gives
     * the short text with the commission and two document links at 12sp. A commission with the
     * flag off gives the full commission text. A null or zero commission gives plain hint_rules.
     */
    private void renderRules(OrderActivityPreviewBinding binding) {
        String rulesText;
        // если комиссия, то пишем про комиссию
        if (preview.cost().comissionCost != null && preview.cost().comissionCost.floatValue() != 0) {
            boolean isSmallRules = getInjector().remoteConfig().get(RemoteConfigParameter.ORDER_PREVIEW_SMALL_RULES_HINT);
            if (isSmallRules) {
                rulesText = getString(R.string.hint_rules_with_comission_small,
                        ViewUtils.foramtCurrency(preview.cost().comissionCost.floatValue()),
                        "https://rail-app.example/helpcenter/docs/oferta",
                        "https://rail-app.example/conf_agree");
                binding.rules.rulesHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                rulesText = getString(R.string.hint_rules_with_comission, "https://rail-app.example/helpcenter/docs/oferta", ViewUtils.foramtCurrency(preview.cost().comissionCost.floatValue()));
            }
        } else {
            rulesText = getString(R.string.hint_rules);
        }

        // The text is set as HTML, and LinkMovementMethod makes its links tappable.
        ViewUtils.setHtmlText(binding.rules.rulesHint, rulesText);
        binding.rules.rulesHint.setMovementMethod(LinkMovementMethod.getInstance());


        // Tapping the hint text itself toggles the rules checkbox.
        binding.rules.rulesHint.setOnClickListener(v -> {
            binding.rules.rulesCheckbox.setChecked(!binding.rules.rulesCheckbox.isChecked());
        });
    }

    /**
     * Divides totalPriceInKop by 100 and adds the insurance cost only when the box is checked. For
     * example, 250000 with a checked insurance of 300 gives 2800.0, which is formatted into the
     * label.
     */
    private void updateBuyButton() {
        // Общая вся сумма поездки плюс сумма страховки.
        float price = (preview.cost().totalPriceInKop / 100f);

        InsuranceInfo insurance = preview.insurance();
        // Если страховка не выбрана, то ее не добавляем
        if (insurance != null && binding().insurance.checkbox.isChecked()) {
            price += insurance.cost;
        }

        String buyButtonTitle = getString(R.string.buy_for_price, ViewUtils.foramtCurrency(price));
        binding().rules.buyButton.setText(buyButtonTitle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The payment method selection is saved into the same bundle before the base class saves
        // its own state.
        paymentMethodsUi.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the previous errors first, then collects every problem, so the user sees all of them
     * at once in a single toast joined by blank lines. The same text is logged under the order id.
     * Returns true only when nothing was collected.
     */
    private boolean validate() {
        List<String> errors = new ArrayList<>();

        binding().rules.rulesCheckbox.setError(null);
        binding().rules.email.setError(null);

        // Если нужно ввести email
        if (needEmail()) {
            // Email
            CharSequence emailObj = binding().rules.email.getText();
            // A null text and an empty text give the same error; a non-empty text must match
            // Patterns.EMAIL_ADDRESS.
            if (emailObj == null) {
                errors.add(getString(R.string.enter_email));
                binding().rules.email.setError(getString(R.string.enter_email));
            } else {
                String email = emailObj.toString();
                if (email.isEmpty()) {
                    errors.add(getString(R.string.enter_email));
                    binding().rules.email.setError(getString(R.string.enter_email));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    String error = getString(R.string.error_wrong_email);
                    errors.add(error);
                    binding().rules.email.setError(error);
                }
            }
        }

        // The rules checkbox is required whether or not the email is needed.
        if (!binding().rules.rulesCheckbox.isChecked()) {
            binding().rules.rulesCheckbox.setError(getString(R.string.error_rules));
            errors.add(getString(R.string.error_rules));
        }


        if (!errors.isEmpty()) {
            String errorsText = TextUtils.join("\n\n", errors);
            debug.debug(preview.saleOrderId(), "INVALID FROM", errorsText);
            toast(errorsText);
            return false;
        }

        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public void onBuyButtonClick(View view) {
        // The listener is set only on the buy button, which is a ProgressButton.
        ProgressButton button = (ProgressButton) view;

        debug.debug(preview.saleOrderId(), "onBuyButtonClick");

        if (!validate()) {
            debug.debug(preview.saleOrderId(), "onBuyButtonClick", "not valid form");
            return;
        }

        KeyboardUtils.hideKeyboard(getView());

        // The email is saved only when the field was shown, so a stored address is never replaced
        // by the hidden field's text.
        if (needEmail()) {
            preferences.setOrderEmail(binding().rules.email.getText().toString());
        }

        // The insurance choice is stored in the shared current order before payment starts.
        currentOrder.setInsurance(binding().insurance.checkbox.isChecked());

        PaymentMethod paymentMethod = paymentMethodsUi.getPaymentMethod();
        Completable completable = ((BaseOrderActivity) requireActivity()).paymentService().startPaymentMethod(getInstance(BaseOrderActivity.class),
                paymentMethod);
        // The button stays disabled with progress shown while the payment runs, and doFinally
        // restores it after success or error. The subscription is added to disposables. A failure
        // is logged with the method's class name and shown as a toast.
        disposables.add(completable
                .doOnSubscribe(disposable -> {
                    button.showProgress();
                    button.setEnabled(false);
                })
                .doFinally(() -> {
                    button.hideProgress();
                    button.setEnabled(true);
                })
                .subscribe(
                        () -> {
                            debug.debug(preview.saleOrderId(), "PAYMENT_METHOD_SUCCESSFUL", paymentMethod.getClass().getSimpleName());
                        },
                        (throwable) -> {
                            debug.debug(preview.saleOrderId(), "PAYMENT_METHOD_FAIL", paymentMethod.getClass().getSimpleName() + " : " + throwable.getMessage());
                            toast(throwable);
                        }
                ));
    }


    /**
     * Called from the positive button of InsuranceEnterDialogFragment; checking the box fires its
     * listener, which updates the buy price.
     */
    public void takeInsurance() {
        binding().insurance.checkbox.setChecked(true);
    }

    public T preview() {
        return preview;
    }
}
