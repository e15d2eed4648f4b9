/*
 * Filters orders so that fully returned train orders are hidden unless showing refunded tickets is
 * enabled, while any order that is not a TrainOrder always passes. The starting setting is read
 * from PreferencesManager at construction and can be changed later with setShow.
 */
package ru.syrolia.tickets.filters;

import dravolix.validation.filters.Filter;

import ru.syrolia.PreferencesManager;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.TrainOrder;

public class TicketsFilter implements Filter<BaseOrder> {

    private boolean showRefunded;

    public TicketsFilter(PreferencesManager preferencesManager) {
        showRefunded = preferencesManager.showRefundedTickets();
    }

    @Override
    public boolean isAccepted(BaseOrder order) {
        if (order instanceof TrainOrder) {
            TrainOrder trainCoupon = (TrainOrder) order;
            if (!showRefunded && trainCoupon.isFullReturned()) {
                return false;
            }
        }
        return true;
    }

    public void setShow(boolean show) {
        this.showRefunded = show;
    }
}
