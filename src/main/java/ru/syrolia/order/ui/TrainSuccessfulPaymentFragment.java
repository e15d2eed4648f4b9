/*
 * Shows the result of a successful train payment. factoryAcceptResponseObservable sends an accept
 * request built from the preview and the order email, and it unwraps the AcceptResponse.
 * renderResponse inflates the success layout into the given container, shows one of the hasElreg
 * or noElreg notes, and wires a button that calls goToTicketList.
 */
package ru.syrolia.order.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.Single;

import ru.syrolia.R;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.order.api.accept.AcceptRequest;
import ru.syrolia.order.api.accept.AcceptResponse;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;

public class TrainSuccessfulPaymentFragment extends BaseSuccessfulPaymentFragment<TrainOrderPreviewResponse, AcceptResponse> {
    // Called from the shared function class TrainOrderActivity$$ExternalSyntheticLambda1
    public static AcceptResponse $r8$lambda$SmpkopwFClazeV4oYx0DgjJ8kyg(ApiResponse response) {
        return (AcceptResponse) response.data;
    }

    public static TrainSuccessfulPaymentFragment newInstance(TrainOrderPreviewResponse response) {
        return newInstance(new TrainSuccessfulPaymentFragment(), response);
    }

    private void onTicketsButtonClick(View v) {
        goToTicketList();
    }

    @Override
    public Single<AcceptResponse> factoryAcceptResponseObservable() {
        AcceptRequest order = new AcceptRequest(preview(), preferences.getOrderEmail());
        // map unwraps the ApiResponse so subscribers receive the AcceptResponse directly.
        return loader(api.orderAccept(order)).map(response -> response.data);
    }

    @Override
    public void renderResponse(ViewGroup content, AcceptResponse data) {
        // attachToRoot is false, and the view is added to content only at the end, after it is
        // wired.
        final View successfulPaymentView = getLayoutInflater().inflate(R.layout.succesful_payment_fragment_train, content, false);

        TextView hasElreg = successfulPaymentView.findViewById(R.id.hasElreg);
        TextView noElreg = successfulPaymentView.findViewById(R.id.noElreg);

        View goToTickets = successfulPaymentView.findViewById(R.id.button);
        goToTickets.setOnClickListener(this::onTicketsButtonClick);

        // Only the first order's hasElreg decides which note is made visible, and an empty orders
        // list throws IndexOutOfBoundsException here.
        if (data.orders.get(0).hasElreg) {
            hasElreg.setVisibility(View.VISIBLE);
        } else {
            noElreg.setVisibility(View.VISIBLE);
        }

        content.addView(successfulPaymentView);
    }
}
