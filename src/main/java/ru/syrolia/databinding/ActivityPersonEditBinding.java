/*
 * Holds typed references to the identified views of the person edit layout, so callers reach input
 * fields, their TextInputLayout wrappers and the save button without repeated lookups. Callers
 * either inflate the layout through an inflate overload, which always finishes by calling bind, or
 * pass an existing view tree to bind. bind resolves each required ID below the root in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names that
 * ID. When every lookup succeeds it hands all views to the private constructor, which only stores
 * them; getRoot then exposes the root.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.syrolia.R;
import ru.syrolia.persons.ui.PhoneInputView;
import ru.syrolia.ui.CountrySpinner;
import ru.syrolia.ui.SelectEditText;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot without knowing which
 * layout this class binds.
 */
public final class ActivityPersonEditBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts whatever view it receives to LinearLayout, so a root of
     * another type fails with ClassCastException at construction time.
     */
    private final LinearLayout rootView;

    /**
     * Most input fields come in pairs: the input view and a TextInputLayout with the same name
     * plus a Layout suffix; bind resolves each by its own ID, so both must carry an ID in the
     * layout.
     */
    public final AppCompatEditText birthdate;

    public final TextInputLayout birthdateLayout;

    public final LinearLayout bonusCardLayout;

    public final LinearLayout content;

    /**
     * bind casts the view with this ID to CountrySpinner, so the layout element must be that class
     * or a subclass, or binding fails with ClassCastException.
     */
    public final CountrySpinner country;

    public final TextInputLayout countryLayout;

    public final AppCompatEditText docNumber;

    public final TextInputLayout docNumberLayout;

    /**
     * docType, gender and tariff all use SelectEditText, and each is cast to it in bind.
     */
    public final SelectEditText docType;

    public final TextInputLayout docTypeLayout;

    public final AppCompatEditText email;

    public final TextInputLayout emailLayout;

    public final AppCompatEditText firstName;

    public final TextInputLayout firstNameLayout;

    public final SelectEditText gender;

    public final TextInputLayout genderLayout;

    /**
     * The checkbox and its hint text are separate views, and both are required; removing either
     * from the layout makes bind throw.
     */
    public final CheckBox isSchoolkid;

    public final TextView isSchoolkidHint;

    public final AppCompatEditText lastName;

    public final TextInputLayout lastNameLayout;

    public final AppCompatEditText loyalNum;

    public final TextInputLayout loyalNumLayout;

    public final AppCompatEditText midName;

    public final TextInputLayout midNameLayout;

    /**
     * Resolved from R.id.open_calendar_button, the only ID in this class whose name differs from
     * its field name, so renaming it in the layout must be matched in bind.
     */
    public final ImageView openCalendarButton;

    /**
     * bind casts the view with this ID to PhoneInputView, so the layout element must be that class
     * or a subclass.
     */
    public final PhoneInputView phone;

    public final TextInputLayout phoneLayout;

    public final Button save;

    public final SelectEditText tariff;

    public final TextInputLayout tariffLayout;

    public final AppCompatEditText universalNum;

    public final TextInputLayout universalNumLayout;

    /**
     * Only bind calls this constructor, and only after every lookup has returned a view, so no
     * stored reference is null.
     */
    private ActivityPersonEditBinding(LinearLayout rootView, AppCompatEditText birthdate,
            TextInputLayout birthdateLayout, LinearLayout bonusCardLayout, LinearLayout content,
            CountrySpinner country, TextInputLayout countryLayout, AppCompatEditText docNumber,
            TextInputLayout docNumberLayout, SelectEditText docType, TextInputLayout docTypeLayout,
            AppCompatEditText email, TextInputLayout emailLayout, AppCompatEditText firstName,
            TextInputLayout firstNameLayout, SelectEditText gender, TextInputLayout genderLayout,
            CheckBox isSchoolkid, TextView isSchoolkidHint, AppCompatEditText lastName,
            TextInputLayout lastNameLayout, AppCompatEditText loyalNum, TextInputLayout loyalNumLayout,
            AppCompatEditText midName, TextInputLayout midNameLayout, ImageView openCalendarButton,
            PhoneInputView phone, TextInputLayout phoneLayout, Button save, SelectEditText tariff,
            TextInputLayout tariffLayout, AppCompatEditText universalNum,
            TextInputLayout universalNumLayout) {
        // Plain assignments; no view is changed or checked here.
        this.rootView = rootView;
        this.birthdate = birthdate;
        this.birthdateLayout = birthdateLayout;
        this.bonusCardLayout = bonusCardLayout;
        this.content = content;
        this.country = country;
        this.countryLayout = countryLayout;
        this.docNumber = docNumber;
        this.docNumberLayout = docNumberLayout;
        this.docType = docType;
        this.docTypeLayout = docTypeLayout;
        this.email = email;
        this.emailLayout = emailLayout;
        this.firstName = firstName;
        this.firstNameLayout = firstNameLayout;
        this.gender = gender;
        this.genderLayout = genderLayout;
        this.isSchoolkid = isSchoolkid;
        this.isSchoolkidHint = isSchoolkidHint;
        this.lastName = lastName;
        this.lastNameLayout = lastNameLayout;
        this.loyalNum = loyalNum;
        this.loyalNumLayout = loyalNumLayout;
        this.midName = midName;
        this.midNameLayout = midNameLayout;
        this.openCalendarButton = openCalendarButton;
        this.phone = phone;
        this.phoneLayout = phoneLayout;
        this.save = save;
        this.tariff = tariff;
        this.tariffLayout = tariffLayout;
        this.universalNum = universalNum;
        this.universalNumLayout = universalNumLayout;
    }

    /**
     * The covariant return type lets callers use the root as a LinearLayout without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
     * against any container.
     */
    public static ActivityPersonEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is
     * dereferenced to add the root.
     */
    public static ActivityPersonEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach; passing parent still lets it build layout
        // parameters that suit that parent, and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.activity_person_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if an ID is missing the exception is thrown with the root
        // already added to the parent.
        return bind(root);
    }

    /**
     * Works on any view tree whose descendants carry the expected IDs, not only trees made by
     * inflate; it throws instead of returning null when one is absent.
     */
    public static ActivityPersonEditBinding bind(View rootView) {
        // Set before each lookup, so after a break it still holds the ID that was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the shared error path after it, while
        // full success returns from inside.
        missingId: {
            id = R.id.birthdate;
            // findChildViewById searches below the root, not the root itself; the cast throws
            // ClassCastException if the view with this ID has another type.
            AppCompatEditText birthdate = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (birthdate == null) {
                break missingId;
            }

            // Lookups run in field declaration order, so when several IDs are missing only the
            // first in this order is reported.
            id = R.id.birthdateLayout;
            TextInputLayout birthdateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (birthdateLayout == null) {
                break missingId;
            }

            id = R.id.bonusCardLayout;
            LinearLayout bonusCardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bonusCardLayout == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // CountrySpinner is a project class; a layout element of another class with this ID
            // fails at the cast, not at the null check.
            id = R.id.country;
            CountrySpinner country = (CountrySpinner) ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.countryLayout;
            TextInputLayout countryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (countryLayout == null) {
                break missingId;
            }

            id = R.id.docNumber;
            AppCompatEditText docNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (docNumber == null) {
                break missingId;
            }

            id = R.id.docNumberLayout;
            TextInputLayout docNumberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (docNumberLayout == null) {
                break missingId;
            }

            id = R.id.docType;
            SelectEditText docType = (SelectEditText) ViewBindings.findChildViewById(rootView, id);
            if (docType == null) {
                break missingId;
            }

            id = R.id.docTypeLayout;
            TextInputLayout docTypeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (docTypeLayout == null) {
                break missingId;
            }

            id = R.id.email;
            AppCompatEditText email = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.firstName;
            AppCompatEditText firstName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.firstNameLayout;
            TextInputLayout firstNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstNameLayout == null) {
                break missingId;
            }

            id = R.id.gender;
            SelectEditText gender = (SelectEditText) ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.genderLayout;
            TextInputLayout genderLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (genderLayout == null) {
                break missingId;
            }

            // A view with this ID must be a CheckBox or subclass for the cast to succeed.
            id = R.id.isSchoolkid;
            CheckBox isSchoolkid = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (isSchoolkid == null) {
                break missingId;
            }

            id = R.id.isSchoolkidHint;
            TextView isSchoolkidHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (isSchoolkidHint == null) {
                break missingId;
            }

            id = R.id.lastName;
            AppCompatEditText lastName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.lastNameLayout;
            TextInputLayout lastNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (lastNameLayout == null) {
                break missingId;
            }

            id = R.id.loyalNum;
            AppCompatEditText loyalNum = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (loyalNum == null) {
                break missingId;
            }

            id = R.id.loyalNumLayout;
            TextInputLayout loyalNumLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (loyalNumLayout == null) {
                break missingId;
            }

            id = R.id.midName;
            AppCompatEditText midName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (midName == null) {
                break missingId;
            }

            id = R.id.midNameLayout;
            TextInputLayout midNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (midNameLayout == null) {
                break missingId;
            }

            // The ID uses underscores while the field is camelCase; keep both names in step when
            // editing the layout.
            id = R.id.open_calendar_button;
            ImageView openCalendarButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (openCalendarButton == null) {
                break missingId;
            }

            id = R.id.phone;
            PhoneInputView phone = (PhoneInputView) ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.phoneLayout;
            TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.save;
            Button save = (Button) ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.tariff;
            SelectEditText tariff = (SelectEditText) ViewBindings.findChildViewById(rootView, id);
            if (tariff == null) {
                break missingId;
            }

            id = R.id.tariffLayout;
            TextInputLayout tariffLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tariffLayout == null) {
                break missingId;
            }

            id = R.id.universalNum;
            AppCompatEditText universalNum = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (universalNum == null) {
                break missingId;
            }

            // Last lookup; passing its null check means every required view was found.
            id = R.id.universalNumLayout;
            TextInputLayout universalNumLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (universalNumLayout == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; many share the type
            // TextInputLayout or AppCompatEditText, so a swap still compiles but binds the wrong
            // views.
            return new ActivityPersonEditBinding((LinearLayout) rootView, birthdate, birthdateLayout,
                    bonusCardLayout, content, country, countryLayout, docNumber, docNumberLayout,
                    docType, docTypeLayout, email, emailLayout, firstName, firstNameLayout, gender,
                    genderLayout, isSchoolkid, isSchoolkidHint, lastName, lastNameLayout, loyalNum,
                    loyalNumLayout, midName, midNameLayout, openCalendarButton, phone, phoneLayout,
                    save, tariff, tariffLayout, universalNum, universalNumLayout);
        }
        // Example: if the layout lacks R.id.email, lookups up to docTypeLayout succeed, id is then
        // set to R.id.email, the lookup returns null and the break leaves id unchanged, so the
        // resource name of email is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name rather than the numeric ID; getResourceName itself
        // throws Resources.NotFoundException if the ID is unknown to the resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
