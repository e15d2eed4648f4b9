/*
 * Person record with public fields that callers fill directly. Equality compares personal and
 * document fields but not id, email, phone or universalNum, so a copy still equals the original
 * after its id or contacts change. Helpers build display names, look up a document label through
 * ParamsResolver and turn the text birth date into a LocalDate.
 */
package ru.syrolia.persons.models;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static dravolix.utils.EqualUtils.isEquals;

import ru.syrolia.persons.ui.ParamsResolver;

public class Person implements Cloneable, Serializable {

    public static final int GENDER_WOMEN = 1;
    public static final int GENDER_MAN = 2;

    public static final int TARIFF_FULL = 1;
    public static final int TARIFF_CHILDREN = 2;
    public static final int TARIFF_BABY = 3;

    //Паспорт РФ
    public static final int DOC_TYPE_PASSPORT_RF = 1;
    //Паспорт СССР
    public static final int DOC_TYPE_PASSPORT_USSR = 2;
    //Заграничный паспорт
    public static final int DOC_TYPE_PASSPORT_FOREGIN = 3;
    //Иностранный паспорт
    public static final int DOC_TYPE_FOREGIN_DOCUMENT = 4;
    //Паспорт моряка
    public static final int DOC_TYPE_PASSPORT_SEA = 5;
    //Свидетельство о рождении
    public static final int DOC_TYPE_BORN = 6;
    //Военный билет
    public static final int DOC_TYPE_ARMY_TICKET = 7;
    //Вид на жительство в РФ
    public static final int DOC_TYPE_VNZ = 11;

    /**
     * Two-digit day, two-digit month and four-digit year separated by dots. getBirthdayDate parses
     * birthdate with it.
     */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    // Ид
    public Integer id;

    public String lastName;
    public String firstName;
    public String midName;

    /**
     * Stored as text in DATE_FORMATTER form. getBirthdayDate converts it, giving null when it is
     * empty or cannot be parsed.
     */
    public String birthdate;
    /**
     * Meant to hold one of the DOC_TYPE_ codes. For getDocumentName, null or 0 means no document.
     */
    public Integer docType;
    public String docNumber;

    public Integer tariff;

    /**
     * Defaults to false rather than null, so two newly built persons compare equal on this field.
     */
    public Boolean isSchoolkid = false;

    public Integer country;

    public String loyalNum;
    public String universalNum;

    public String email;
    public String phone;
    public Integer gender;

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof Person)) {
            return false;
        }
        Person lh = (Person) o;

        return isEquals(firstName, lh.firstName)
                && isEquals(lastName, lh.lastName)
                && isEquals(midName, lh.midName)
                && isEquals(docType, lh.docType)
                && isEquals(docNumber, lh.docNumber)
                && isEquals(tariff, lh.tariff)
                && isEquals(birthdate, lh.birthdate)
                && isEquals(gender, lh.gender)
                && isEquals(country, lh.country)
                && isEquals(loyalNum, lh.loyalNum)
                && isEquals(isSchoolkid, lh.isSchoolkid);
    }

    public LocalDate getBirthdayDate() {
        if (TextUtils.isEmpty(birthdate)) {
            return null;
        } else {
            try {
                // For example, "05.03.1990" gives 5 March 1990, while "5.3.1990" fails because dd
                // and MM each require two digits. Any failure returns null.
                return LocalDate.parse(birthdate, DATE_FORMATTER);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    @Override
    public Person clone() throws CloneNotSupportedException {
        // A shallow copy is enough because every field holds an immutable String, Integer or
        // Boolean, so the copy can be edited without touching the original.
        return (Person) super.clone();
    }

    public String getDocumentName(Context context){
        if(docType == null || docType == 0){
            return null;
        }else{
            // docType is the lookup key, and the value found is passed to getString as a resource
            // id.
            return context.getString(ParamsResolver.ALL_DOCUMENTS.get(docType));
        }
    }

    public String getFullName(){
        // There is no null check, so a null lastName or firstName appears as the text "null".
        // midName is appended only when it is non-empty.
        return lastName + " " + firstName + (TextUtils.isEmpty(midName) ? "" : " " + midName);
    }

    public String getShortName(){
        // Surname plus upper-cased initials; for example, firstName "ab" and an empty midName give
        // lastName followed by " A.". Each empty part is skipped.
        String result = lastName;
        if(!TextUtils.isEmpty(firstName))
            result += " " + firstName.substring(0, 1).toUpperCase() + ".";
        if(!TextUtils.isEmpty(midName))
            result += " " + midName.substring(0, 1).toUpperCase() + ".";
        return result;
    }

    public boolean noContacts() {
       // True only when both phone and email are null or empty.
       return TextUtils.isEmpty(phone) && TextUtils.isEmpty(email);
    }
}
