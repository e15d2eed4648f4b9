/*
 * Order parameters for rail bookings whose gender is always 0.
 */
package ru.syrolia.railways.order.selectperson;

import ru.syrolia.order.preview.OrderParamsInterface;

public class RailwayOrderParams implements OrderParamsInterface {

    @Override
    public int gender() {
        return 0;
    }
}
