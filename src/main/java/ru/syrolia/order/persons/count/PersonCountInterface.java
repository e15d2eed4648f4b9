/*
 * Read-only view of three counts and two totals; every implementation must be Serializable.
 */
package ru.syrolia.order.persons.count;

import java.io.Serializable;

public interface PersonCountInterface extends Serializable {
    int full();

    int children();

    int baby();

    int personsCount();

    int placesCount();
}
