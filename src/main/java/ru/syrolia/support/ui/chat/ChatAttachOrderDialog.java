/*
 * Shows the user's train orders in a bottom sheet and sends the tapped one back. onCreate injects
 * the repository before onCreateView reads it. onCreateView keeps only the TrainOrder entries and
 * gives them to OrdersAdapter. Each row's click runs onOrderClick, which posts the id on the
 * parent fragment manager and closes the sheet. The receiver must listen on that same parent
 * fragment manager under REQUEST_KEY and read the int under KEY_ORDER_ID.
 */
package ru.syrolia.support.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dravolix.fragment.BaseBindingBottomSheetDialogFragment;
import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.databinding.SupportChatAttachOrderDialogBinding;
import ru.syrolia.databinding.SupportChatAttachOrderDialogItemBinding;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.repository.TicketRepository;

/**
 * Bottom sheet listing the user's train orders; the picked order is handed to the chat screen as a
 * fragment result under REQUEST_KEY (the order id under KEY_ORDER_ID) and the sheet closes.
 */
public class ChatAttachOrderDialog extends BaseBindingBottomSheetDialogFragment<SupportChatAttachOrderDialogBinding> {
    public static final String REQUEST_KEY = "chat_attach_order";
    public static final String KEY_ORDER_ID = "saleOrderId";

    @Inject TicketRepository ticketRepository;
    @Inject PreferencesManager preferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onCreateView, which reads ticketRepository.
        getInjector().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SupportChatAttachOrderDialogBinding binding = createView(inflater, new SupportChatFragmentErrorHandler());
        binding.title.sheetTitle.setText(R.string.support_chat_attach_order);

        List<TrainOrder> orders = new ArrayList<>();
        try {
            // The orders are read at once on the thread creating the view. Any order kind other
            // than TrainOrder is left out of the list.
            for (BaseOrder order : ticketRepository.getAll()) {
                if (order instanceof TrainOrder) {
                    orders.add((TrainOrder) order);
                }
            }
        } catch (Exception e) {
            // Orders collected before the failure stay in the list, so the sheet still opens, with
            // a partial or empty list.
            toast(e);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new OrdersAdapter(orders));
        return binding.getRoot();
    }

    private void onOrderClick(TrainOrder order) {
        Bundle result = new Bundle();
        // The id is written with putInt, so the listener has to read it with getInt.
        result.putInt(KEY_ORDER_ID, order.saleOrderId);
        // Posted on the parent fragment manager, not this sheet's child manager. The fragment
        // manager keeps the result until a listener for REQUEST_KEY picks it up.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
        // Closes only after the result is posted, so a single tap both reports the order and
        // closes the sheet.
        dismiss();
    }

    private class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.Holder> {
        /**
         * The same list built in onCreateView. It is not copied and is not changed after the
         * adapter gets it.
         */
        private final List<TrainOrder> orders;

        OrdersAdapter(List<TrainOrder> orders) {
            this.orders = orders;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(SupportChatAttachOrderDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TrainOrder order = orders.get(position);
            // For example, departure "A" and arrival "B" show as "A — B".
            holder.binding.route.setText(order.stationDeparture.name + " — " + order.stationArrival.name);
            holder.binding.description.setText(getString(R.string.support_chat_attach_order_number, order.number));
            // Each badge is set both ways because holders are reused, so a row can't keep a badge
            // from an earlier order.
            holder.binding.needPrint.setVisibility(order.hasTicketsNeedPrint() ? View.VISIBLE : View.GONE);
            holder.binding.returned.setVisibility(order.isFullReturned() ? View.VISIBLE : View.GONE);
            // The lambda captures the bound order itself, not the position.
            holder.itemView.setOnClickListener(v -> onOrderClick(order));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final SupportChatAttachOrderDialogItemBinding binding;

            Holder(SupportChatAttachOrderDialogItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
