/*
 * A passenger edit screen that creates, updates or deletes a Person, opened either from a
 * passenger list or from an order flow. onCreate builds a ParamsResolver and a validator from the
 * intent extras. It then loads the person by id or starts a blank one, and only after that runs
 * initViews and fillView. On save, fillModel copies the form into a Person, which is validated and
 * optionally checked for contacts. In list mode it is then written through the repository and the
 * result carries the id. In order mode the person itself is sent back to the caller.
 * oldPersonValue is the starting snapshot used to decide whether leaving needs a confirmation.
 */
package ru.syrolia.persons.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import dravolix.activity.BaseBindingActivity;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.ui.ViewUtils;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.ValidationViewUtils;
import dravolix.validation.Validator;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.databinding.ActivityPersonEditBinding;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.order.preview.OrderParamsInterface;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.validators.ContactsInputedValidator;
import ru.syrolia.persons.validators.PersonValidatorsBundle;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;
import ru.syrolia.ui.CountrySpinner;
import ru.syrolia.utils.KeyboardUtils;
import ru.syrolia.utils.TextUtils;
import ru.tinkoff.decoro.MaskImpl;
import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;
import ru.tinkoff.decoro.watchers.MaskFormatWatcher;

public class PersonEditActivity extends BaseBindingActivity<ActivityPersonEditBinding> {

    /**
     * Both request codes are also sent as the "requestCode" extra, which decides whether onCreate
     * loads an existing person and whether saveFromList creates or updates. Order mode always uses
     * REQUEST_CREATE.
     */
    public static final int REQUEST_CREATE = 15434;
    public static final int REQUEST_UPDATE = 15437;

    /**
     * Sent by finishWithResult together with the person id. The order path returns RESULT_OK
     * instead.
     */
    public static final int RESULT_DELETED = 2;
    public static final int RESULT_CREATED = 3;
    public static final int RESULT_UPDATED = 4;
    public static final String EXTRA_ROUTE_POLICY = "routePolicy";
    public static final String EXTRA_REQUEST = "requestCode";
    public static final String EXTRA_PERSON_ID = "personId";
    public static final String EXTRA_FROM_ORDER = "fromOrder";

    /**
     * These names match the extra keys written by the open* methods. Only openForOrder passes
     * needContacts and isAllowedSchoolboy, so list mode keeps false and true for them.
     */
    @Extra public int requestCode;
    @Extra public boolean fromOrder;
    @Extra public boolean needContacts;
    @Extra public boolean isAllowedSchoolboy = true;

    /**
     * Compared with a freshly filled Person in openCancelDialog. On update it is a clone of the
     * loaded person. On create it is an empty Person.
     */
    @InstanceState public Person oldPersonValue;
    /**
     * Stays null in update mode until findById emits, which is why initViews checks it before use.
     */
    private Person person;

    @Inject
    PersonRepository personRepository;
    @Inject
    PreferencesManager preferences;
    @Inject
    CurrentOrder currentOrder;

    private Validator<Person> validator;
    private ParamsResolver params;

    /**
     * Ten characters in the form two digits, dot, two digits, dot, four digits, for example
     * 05.03.1990. The dots are fixed slots, so the user types only the eight digits.
     */
    private static final Slot[] BIRTHDATE_SLOT = new Slot[]{
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('.'),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('.'),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.digit(),
        PredefinedSlots.digit()};


    /**
     * Outside an order, the route policy comes from the extra, or INTERNAL when that extra is
     * absent (openForUpdate never sets it). In order mode, every order extra is read, along with
     * currentOrder.persons(). That is why onCreate restores currentOrder before calling this.
     */
    private ParamsResolver factoryParamsResolver() {
        if (!fromOrder) {
            RoutePolicy routePolicy = (RoutePolicy) (getIntent().getExtras().getSerializable(EXTRA_ROUTE_POLICY) != null ?
                getIntent().getExtras().getSerializable(EXTRA_ROUTE_POLICY) :
                RoutePolicy.INTERNAL);
            return ParamsResolver.forRoutePolicy(this, routePolicy);
        }

        return ParamsResolver.forOrder(this,
            (RoutePolicyInterface) getIntent().getExtras().getSerializable(EXTRA_ROUTE_POLICY),
            (LocalDate) getIntent().getExtras().getSerializable("departureDate"),
            (PersonCountInterface) getIntent().getExtras().getSerializable("personCount"),
            (OrderParamsInterface) getIntent().getExtras().getSerializable("orderParams"),
            currentOrder.persons());
    }

    /**
     * Requires person to be set, because its id is put into the result.
     */
    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra(EXTRA_PERSON_ID, person.id);
        setResult(resultCode, data);
        finish();
    }

    /**
     * Depends on params and person already being set. The country list is built for the person's
     * current document type, and the docType listener rebuilds it on every change.
     */
    private void initViews() {
        binding().docType
            .setItems(params.docTypes())
            .setListener((code, name) -> onDocTypeChanged(code, name));

        binding().country.setCountries(params.counties(person.docType));
        binding().gender.setItems(params.genders());
        // The middle-name field is shown only for the INTERNAL, RAILWAY and SUBURBAN route
        // policies.
        ViewUtils.visible(binding().midNameLayout,
            params.routePolicy().is(RoutePolicy.INTERNAL) ||
                params.routePolicy().is(RoutePolicy.RAILWAY) ||
                params.routePolicy().is(RoutePolicy.SUBURBAN));
        binding().tariff.setItems(params.tariffs());

        MaskImpl birthdateMask = new MaskImpl(BIRTHDATE_SLOT, true);
        new MaskFormatWatcher(birthdateMask).installOn(binding().birthdate);

        binding().openCalendarButton
                .setOnClickListener(this::onOpenCalendarClick);

        // The schoolkid checkbox and its hint are hidden only in order mode when the order forbids
        // schoolkids. List mode never hides them.
        if (fromOrder && !isAllowedSchoolboy) {
            binding().isSchoolkid.setVisibility(View.GONE);
            binding().isSchoolkidHint.setVisibility(View.GONE);
        }

        if (person != null) {
            updateBonusCardBlocks(person.docType);
        }
    }

    private void onBirthdateSelected(DatePicker datePicker, DialogInterface dialog, int button) {
        // DatePicker months are zero-based, so 0 becomes 1, which is January.
        LocalDate date = LocalDate.of(
            datePicker.getYear(),
            datePicker.getMonth() + 1,
            datePicker.getDayOfMonth()
        );

        // Writes text in Person.DATE_FORMATTER format. onOpenCalendarClick parses that same format
        // when it reopens the picker.
        binding().birthdate.setText(date.format(Person.DATE_FORMATTER));
    }

    private void onDocTypeChanged(Integer code, String name) {
        List<CountrySpinner.Country> counties = params.counties(code);
        binding().country.setCountries(counties);
        // When the document type allows only one country, that country is preselected, so the user
        // does not have to pick it.
        if (counties.size() == 1) {
            binding().country.setValue(counties.get(0).n);
        }

        // Clears any old document-number error, since a new document type can make the earlier
        // message wrong.
        binding().docNumberLayout.setError(null);
        // document types 1 and 3 take digits only
        if (code == 1 || code == 3) {
            binding().docNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            binding().docNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        updateBonusCardBlocks(code);
    }

    /**
     * Builds a separate Person from the form, leaving the edited person untouched. If it equals
     * the snapshot, the screen closes without asking.
     */
    private void openCancelDialog() {
        Person person = new Person();
        fillModel(person);
        if (person.equals(oldPersonValue)) {
            finish();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exit_woithout_saving_ask);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> finish());
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

    private void openDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.passanger_delete);
        builder.setMessage(R.string.passanger_delete_ask);
        // Confirming deletes the person and returns RESULT_DELETED with its id.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            personRepository.delete(person);
            finishWithResult(RESULT_DELETED);
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void openErrorsDialog(ErrorsBundle errorsBundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.passanger_edit_error);
        builder.setMessage(errorsBundle.getErrorsOneLine(this));
        builder.setNegativeButton(R.string.close, null);
        builder.show();
    }

    public static void openForCreate(Fragment fragment, RoutePolicy routePolicy) {
        Intent intent = new Intent(fragment.requireContext(), PersonEditActivity.class);
        intent.putExtra(EXTRA_FROM_ORDER, false);
        intent.putExtra(EXTRA_REQUEST, REQUEST_CREATE);
        intent.putExtra(EXTRA_ROUTE_POLICY, routePolicy);
        fragment.startActivityForResult(intent, REQUEST_CREATE);
    }

    /**
     * The index is echoed back in saveFromOrder's result, so the caller knows which order slot was
     * edited.
     */
    public static void openForOrder(Fragment fragment, int index, RoutePolicyInterface routePolicy, LocalDate tripDate, PersonCountInterface personCount, OrderParamsInterface orderParams, boolean needContacts, boolean isAllowedSchoolboy) {
        Intent intent = new Intent(fragment.getContext(), PersonEditActivity.class);
        intent.putExtra(EXTRA_FROM_ORDER, true);
        intent.putExtra(EXTRA_REQUEST, REQUEST_CREATE);
        intent.putExtra("index", index);
        intent.putExtra(EXTRA_ROUTE_POLICY, routePolicy);
        intent.putExtra("departureDate", tripDate);
        intent.putExtra("personCount", personCount);
        intent.putExtra("orderParams", orderParams);
        intent.putExtra("needContacts", needContacts);
        intent.putExtra("isAllowedSchoolboy", isAllowedSchoolboy);

        fragment.startActivityForResult(intent, REQUEST_CREATE);
    }

    /**
     * Only the id is passed. onCreate reloads the person from the repository, and the route policy
     * falls back to INTERNAL.
     */
    public static void openForUpdate(Fragment fragment, Person person) {
        Intent intent = new Intent(fragment.requireContext(), PersonEditActivity.class);
        intent.putExtra(EXTRA_FROM_ORDER, false);
        intent.putExtra(EXTRA_REQUEST, REQUEST_UPDATE);
        intent.putExtra(EXTRA_PERSON_ID, person.id);
        fragment.startActivityForResult(intent, REQUEST_UPDATE);
    }

    /**
     * Clears every field's error before new errors are shown, so messages from an earlier failed
     * save do not remain.
     */
    private void resetErrors() {
        binding().lastNameLayout.setError(null);
        binding().birthdateLayout.setError(null);
        binding().docNumberLayout.setError(null);
        binding().firstNameLayout.setError(null);
        binding().midNameLayout.setError(null);
        binding().countryLayout.setError(null);
        binding().genderLayout.setError(null);
        binding().docTypeLayout.setError(null);
        binding().docTypeLayout.setError(null);
        binding().tariffLayout.setError(null);
        binding().loyalNumLayout.setError(null);
        binding().universalNumLayout.setError(null);
        binding().phoneLayout.setError(null);
        binding().emailLayout.setError(null);

    }

    /**
     * Writes the form into this.person, so an update keeps the loaded object's id before it is
     * saved or returned.
     */
    private void savePerson() {
        fillModel(person);

        if (fromOrder) {
            saveFromOrder();
        } else {
            saveFromList();
        }
    }

    /**
     * Document type 7 hides the whole bonus-card block and clears both numbers. Type 6 shows only
     * the loyalty number and clears the universal one. A null or any other type shows both.
     * Clearing the text keeps hidden numbers from being read back by fillModel.
     */
    private void updateBonusCardBlocks(Integer docType) {
        if (docType != null) {
            if (docType == 7) {
                binding().loyalNum.setText(null);
                binding().universalNum.setText(null);

                binding().bonusCardLayout.setVisibility(View.GONE);
                return;
            } else if (docType == 6) {
                binding().bonusCardLayout.setVisibility(View.VISIBLE);
                binding().loyalNumLayout.setVisibility(View.VISIBLE);
                binding().universalNumLayout.setVisibility(View.GONE);

                binding().universalNum.setText(null);
                return;
            }
        }
        binding().bonusCardLayout.setVisibility(View.VISIBLE);
        binding().loyalNumLayout.setVisibility(View.VISIBLE);
        binding().universalNumLayout.setVisibility(View.VISIBLE);
    }

    public void fillModel(Person person) {
        person.lastName = binding().lastName.getText().toString().trim();
        person.firstName = binding().firstName.getText().toString().trim();
        person.midName = binding().midName.getText().toString().trim();

        person.docType = binding().docType.getValue();

        // Removes hyphens, whitespace and the № sign. For example, "45 10-123456" becomes
        // "4510123456".
        person.docNumber = binding()
                .docNumber
                .getText()
                .toString()
                .trim()
                .replaceAll("[\\-\\s№]", "");

        person.gender = binding().gender.getValue();
        person.country = binding().country.getValue();
        // The birthdate is kept as masked text without trimming. The validator checks it.
        person.birthdate = binding().birthdate.getText() == null ?
                null :
                binding().birthdate.getText().toString();
        person.tariff = binding().tariff.getValue();

        person.loyalNum = binding().loyalNum.getText().toString().trim();
        person.universalNum = binding().universalNum.getText().toString().trim();

        person.isSchoolkid = binding().isSchoolkid.isChecked();

        // An empty phone or email is stored as null, not as an empty string.
        person.phone = TextUtils.nullIfEmpty(binding().phone.getText().toString().trim());
        person.email = TextUtils.nullIfEmpty(binding().email.getText().toString().trim());
    }

    public void fillView() {
        binding().lastName.setText(person.lastName);
        binding().firstName.setText(person.firstName);
        binding().midName.setText(person.midName);

        binding().docType.setValue(person.docType);

        binding().docNumber.setText(person.docNumber);
        binding().gender.setValue(person.gender);
        binding().country.setValue(person.country);
        binding().birthdate.setText(person.birthdate);
        binding().tariff.setValue(person.tariff);

        binding().loyalNum.setText(person.loyalNum);
        binding().universalNum.setText(person.universalNum);

        binding().isSchoolkid.setChecked(person.isSchoolkid);

        binding().phone.setText(person.phone);
        binding().email.setText(person.email);

        binding().isSchoolkidHint.setVisibility(person.isSchoolkid ? View.VISIBLE : View.GONE);
        // The listener is attached after setChecked, so the initial value sets the hint visibility
        // directly on the line above. Later toggles update it through this listener.
        binding().isSchoolkid.setOnCheckedChangeListener((buttonView, isChecked) -> binding().isSchoolkidHint.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onBackPressed() {
        openCancelDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: the binding is inflated, then dependencies are injected, and
        // currentOrder is restored before factoryParamsResolver reads its persons.
        super.onCreate(ActivityPersonEditBinding::inflate, savedInstanceState);
        getInjector().inject(this);
        if (fromOrder) {
            currentOrder.restoreFromInstanceState(savedInstanceState);
        }

        params = factoryParamsResolver();

        // Without order params, the validator gets 0 as the gender argument.
        OrderParamsInterface orderParams = (OrderParamsInterface) getIntent().getExtras().getSerializable("orderParams");
        validator = new PersonValidatorsBundle(
            params.routePolicy(),
            params.departureDate(),
            params.ages(),
            orderParams == null ? 0 : orderParams.gender());

        if (requestCode == REQUEST_UPDATE) {
            int id = getIntent().getExtras().getInt(EXTRA_PERSON_ID);
            setTitle(R.string.passanger_edit);

            // The views are set up only after the person loads. A load error shows a toast and
            // leaves the form uninitialised.
            Disposable disposable = personRepository.findById(id).subscribe(person -> {
                oldPersonValue = person.clone();
                this.person = person;
                this.initViews();
                this.fillView();
            }, this::toast);

            disposables.add(disposable);
        } else {
            // On create, focus goes to the last name and the keyboard opens at once.
            this.person = new Person();
            this.oldPersonValue = new Person();
            this.initViews();
            this.fillView();

            binding().lastName.requestFocus();
            KeyboardUtils.showKeyboard(binding().lastName);
        }

        binding()
            .save
            .setOnClickListener(this::onSaveButtonClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete menu is inflated only when editing an existing person.
        if (requestCode == REQUEST_UPDATE) {
            getMenuInflater().inflate(R.menu.person_edit_activity, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void onOpenCalendarClick(View view) {
        String birthdate = binding().birthdate.getText().toString();
        LocalDate date = LocalDate.now();

        // If the field is empty or cannot be parsed, the picker starts at today.
        if (!birthdate.trim().isEmpty()) {
            try {
                date = LocalDate.parse(birthdate, Person.DATE_FORMATTER);
            } catch (Throwable ignore) {
            }
        }

        DatePicker datePicker = (DatePicker) getLayoutInflater().inflate(R.layout.component_datepicker_spinner, null);
        // Converts the one-based month back to the picker's zero-based month.
        datePicker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Blocks choosing a birthdate in the future.
        datePicker.setMaxDate(new Date().getTime());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint_birthdate);
        builder.setView(datePicker);
        builder.setPositiveButton(R.string.save, (dialog, button) -> onBirthdateSelected(datePicker, dialog, button));
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openCancelDialog();
            return true;
        }
        if (item.getItemId() == R.id.ab_delete) {
            openDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void onSaveButtonClick(View v) {
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        // Validates a separate Person, so a failed validation leaves this.person unchanged.
        Person formPerson = new Person();
        fillModel(formPerson);
        ErrorsBundle errorsBundle = validator.validate(formPerson);

        if (errorsBundle.hasErrors()) {
            resetErrors();
            ValidationViewUtils.renderErrors(findViewById(R.id.content), errorsBundle);

            openErrorsDialog(errorsBundle);
            return;
        }

        // The contacts check runs only when the preference asks for it, and then in list mode or
        // in an order that needs contacts.
        if (preferences.notifyNeedContacts() && (!fromOrder || needContacts)) {
            ErrorsBundle contactsBundle = new ContactsInputedValidator().validate(formPerson);
            if (contactsBundle.isValid()) {
                savePerson();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(contactsBundle.getErrorsOneLine(this));
            // "Fill" only closes the dialog so the user can add contacts. "Skip" saves without
            // them.
            builder.setPositiveButton(R.string.fill, null);
            builder.setNegativeButton(R.string.skip, (dialog, button) -> savePerson());
            builder.show();

            return;
        }

        savePerson();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fromOrder) {
            currentOrder.saveToInstanceState(outState);
        }
    }

    /**
     * Only one branch matches requestCode. The activity finishes only after the repository
     * completes, and on error it shows a toast and stays open.
     */
    public void saveFromList() {
        if (this.requestCode == REQUEST_CREATE) {
            disposables.add(personRepository.create(person).subscribe(
                    () -> finishWithResult(RESULT_CREATED),
                    this::toast
            ));
        }
        if (this.requestCode == REQUEST_UPDATE) {
            Completable task = personRepository.update(person);
            disposables.add(task.subscribe(
                    () -> finishWithResult(RESULT_UPDATED),
                    this::toast
            ));
        }
    }

    public void saveFromOrder() {
        Intent data = new Intent();
        data.putExtra("person", person);
        // If the "index" extra is missing, index 0 is returned.
        data.putExtra("index", getIntent().getIntExtra("index", 0));
        setResult(RESULT_OK, data);
        // The person is also passed to personRepository.create, and the activity then finishes at
        // once without waiting for that call.
        personRepository.create(person);
        finish();
    }


}
