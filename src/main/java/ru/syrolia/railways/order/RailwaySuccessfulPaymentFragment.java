/*
 * Supplies the two railway-specific steps of the base successful-payment screen. The accept call
 * sends the order email kept in preferences together with the preview's sale order id, wrapped by
 * the inherited loader. The response's order is then shown in a ticket view fragment inside a
 * layout added to the given root.
 */
package ru.syrolia.railways.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Single;

import ru.syrolia.R;
import ru.syrolia.order.ui.BaseSuccessfulPaymentFragment;
import ru.syrolia.railways.api.buy.RailwayAcceptRequest;
import ru.syrolia.railways.api.buy.RailwayAcceptResponse;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewResponse;
import ru.syrolia.railways.tickets.RailwayTicketViewFragment;

public class RailwaySuccessfulPaymentFragment extends BaseSuccessfulPaymentFragment<RailwayOrderPreviewResponse, RailwayAcceptResponse> {
    public static RailwaySuccessfulPaymentFragment newInstance(RailwayOrderPreviewResponse preview) {
        return BaseSuccessfulPaymentFragment.newInstance(new RailwaySuccessfulPaymentFragment(), preview);
    }

    @Override
    public Single<RailwayAcceptResponse> factoryAcceptResponseObservable() {
        RailwayAcceptRequest acceptRequest = new RailwayAcceptRequest();
        acceptRequest.email = preferences.getOrderEmail();
        acceptRequest.saleOrderId = preview().saleOrderId();
        return loader(api.railwayAccept(acceptRequest));
    }

    @Override
    public void renderResponse(ViewGroup root, RailwayAcceptResponse response) {
        LayoutInflater inflater = getLayoutInflater();
        // The view is inflated without attaching and then added explicitly, so the ticket
        // container exists before the fragment is placed into it.
        View view = inflater.inflate(R.layout.succesful_payment_fragment_railway, root, false);
        root.addView(view);
        setFragment(R.id.ticket_container, RailwayTicketViewFragment.newInstace(response.order, false), null);
    }
}
