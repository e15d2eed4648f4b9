/*
 * Person counts for rail orders in which every method, from children and baby to full,
 * personsCount and placesCount, returns 1.
 */
package ru.syrolia.railways.order.selectperson;

import ru.syrolia.order.persons.count.PersonCountInterface;

public class RailwayPersonCount implements PersonCountInterface {
    @Override
    public int children() {
        return 1;
    }

    @Override
    public int baby() {
        return 1;
    }

    @Override
    public int personsCount() {
        return 1;
    }

    @Override
    public int full() {
        return 1;
    }

    @Override
    public int placesCount() {
        return 1;
    }
}
