/*
 * Passenger name, document and birthdate fields, extended by the train preview response's
 * passenger type.
 */
package ru.syrolia.order.api.payment.preview;

import java.io.Serializable;

public class BasePassenger implements Serializable {

    public String lastName;
    public String firstName;
    public String midName;
    public Integer docType;
    public String docNumber;
    public String birthdate;

}
