/*
 * Serializable country entry with name, code, mask, iso2 and flag URL fields.
 */
package ru.syrolia.api.users.auth.phone;

import java.io.Serializable;

public class PhoneCountry implements Serializable {
    public String name;
    public String code;
    public String mask;
    public String iso2;
    public String flagUrl;
}
