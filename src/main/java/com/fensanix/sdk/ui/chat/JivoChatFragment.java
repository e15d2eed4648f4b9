/*
 * Hosts the chat UI. It inflates a data-bound layout and builds a chat component from the SDK's
 * component plus a module for this fragment. It takes the view model and the list adapter from
 * that component. The view model's items fill a bottom-anchored RecyclerView, typed text flows
 * back into viewModel.inputText, and the connection and attach-error LiveData drive the status
 * card and toasts. send and attach are the public entry points for the client's actions. onStart
 * restarts the socket service and marks the chat visible; onStop marks it hidden.
 */
package com.fensanix.sdk.ui.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.databinding.FragmentJivoChatBinding;
import com.fensanix.sdk.databinding.FragmentJivoChatBindingImpl;
import com.fensanix.sdk.di.DaggerJivoSdkComponent;
import com.fensanix.sdk.di.DaggerJivoSdkComponent$JivoChatComponentImpl;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule;
import com.fensanix.sdk.model.repository.connection.ConnectionState;
import com.fensanix.sdk.support.dg.adapters.SimpleDiffAdapter;

import ru.syrolia.R;

/**
 * The chat screen: the toolbar with the agents, the connection card, the chat and the input. The
 * SDK must be initialised (Jivo.init) before the screen is shown.
 */
public class JivoChatFragment extends Fragment {
    /**
     * Assigned in onCreateView; the other methods read it, so they must not run before the view
     * exists.
     */
    protected FragmentJivoChatBinding binding;
    /**
     * Null until onViewCreated, which is why onStart and onStop check it.
     */
    protected JivoChatViewModel viewModel;
    protected SimpleDiffAdapter adapter;

    /**
     * Registered as a field initialiser because registerForActivityResult has to be called before
     * the fragment is created. The picker's Uri, or null on cancel, goes to onFilePicked.
     */
    private final ActivityResultLauncher<String> pickFile =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onFilePicked);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the root to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_jivo_chat, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new component is built each time the view is created. The cast requires the SDK's
        // component to be a DaggerJivoSdkComponent.
        DaggerJivoSdkComponent$JivoChatComponentImpl component = new DaggerJivoSdkComponent$JivoChatComponentImpl(
                (DaggerJivoSdkComponent) Jivo.getJivoSdkComponent(), new JivoChatFragmentModule(this));
        // The factory ignores modelClass. ViewModelProvider calls it only when no
        // JivoChatViewModel is stored for this fragment, so after a configuration change the
        // existing view model is kept.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) component.jivoChatViewModelProvider.get();
            }
        }).get(JivoChatViewModel.class);
        // The cast requires the provider to hand out a SimpleDiffAdapter.
        adapter = (SimpleDiffAdapter) component.provideChatAdapterProvider.get();

        FragmentJivoChatBindingImpl bindingImpl = (FragmentJivoChatBindingImpl) binding;
        // The view's lifecycle, not the fragment's, is used so that layout bindings stop updating
        // when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        bindingImpl.setViewModel(viewModel);
        bindingImpl.setFragment(this);

        // reverseLayout puts position 0 at the bottom. Items are newest first, so the newest row
        // sits at the bottom, and scrolling to 0 brings it into view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new JivoChatDecoration());
        binding.recyclerView.setAdapter(adapter);
        // Each update submits a fresh copy of the list, and the callback then scrolls to position
        // 0, the newest row.
        viewModel.items.observe(getViewLifecycleOwner(), entries -> adapter.submitList(new ArrayList<>(entries),
                () -> binding.recyclerView.scrollToPosition(0)));

        binding.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit pushes the whole text into inputText, which feeds canSendState.
                // Clearing the input after sending pushes the cleared text, so the send button
                // turns off again.
                viewModel.inputText.setValue(s.toString());
            }
        });
        // Both observers are bound to the view's lifecycle and stop when the view is destroyed.
        viewModel.connectionState.observe(getViewLifecycleOwner(), this::showConnectionState);
        viewModel.errorAttachState.observe(getViewLifecycleOwner(), this::showAttachError);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The socket service may have been stopped since (clearing the chat stops it): the chat
        // on screen brings it back.
        Jivo.lifecycleObserver.startService();
        // setVisible(true) also marks the history as read.
        if (viewModel != null) {
            viewModel.setVisible(true);
        }
    }

    @Override
    public void onStop() {
        // Only the chat state is told that the chat is hidden; nothing is marked read or unread
        // here.
        if (viewModel != null) {
            viewModel.setVisible(false);
        }
        super.onStop();
    }

    /** Sends what the client typed and clears the input. */
    public void send() {
        Editable text = binding.inputText.getText();
        if (text == null) {
            return;
        }
        // sendMessage drops blank text itself. The input is cleared whether the text went out, was
        // held as a waiting message, or was blank.
        viewModel.sendMessage(text.toString());
        text.clear();
    }

    /** Lets the client pick a file to send. */
    public void attach() {
        // Any type is offered here; the type and size are checked only in uploadFile.
        pickFile.launch("*/*");
    }

    private void onFilePicked(Uri uri) {
        // The Uri is null when the picker is cancelled.
        if (uri != null) {
            viewModel.uploadFile(uri);
        }
    }

    private void showConnectionState(ConnectionState state) {
        // The card is hidden only while connected.
        boolean connected = state instanceof ConnectionState.Connected;
        binding.connectionState.setVisibility(connected ? View.GONE : View.VISIBLE);
        // The spinner shows for Connecting, LoadingConfig and Initial, and the retry control shows
        // for Disconnected and Error. Stopped shows neither, only the text.
        binding.connectingView.setVisibility(state instanceof ConnectionState.Connecting
                || state instanceof ConnectionState.LoadingConfig || state instanceof ConnectionState.Initial
                ? View.VISIBLE : View.GONE);
        binding.connectionRetry.setVisibility(state instanceof ConnectionState.Disconnected
                || state instanceof ConnectionState.Error ? View.VISIBLE : View.GONE);
        String name;
        // For example, Disconnected with 5 seconds formats the disconnected text with 5. Initial
        // and Connecting fall through to the connecting text.
        if (state instanceof ConnectionState.Disconnected) {
            name = getString(R.string.jivo_chat_connection_disconnected, ((ConnectionState.Disconnected) state).getSeconds());
        } else if (state instanceof ConnectionState.Error) {
            name = getString(R.string.jivo_chat_connection_error, ((ConnectionState.Error) state).getMessage());
        } else if (state instanceof ConnectionState.Stopped) {
            name = getString(R.string.jivo_chat_connection_stopped);
        } else if (state instanceof ConnectionState.LoadingConfig) {
            name = getString(R.string.jivo_chat_connection_loading_config);
        } else {
            name = getString(R.string.jivo_chat_connection_connecting);
        }
        binding.connectionStateName.setText(name);
    }

    private void showAttachError(ErrorAttachState state) {
        if (state == null) {
            return;
        }
        // Any state other than FileOversize shows the unsupported-type text.
        int message = state instanceof ErrorAttachState$FileOversize
                ? R.string.jivo_chat_attach_file_oversize : R.string.jivo_chat_attach_unsupported_type;
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        // Resetting to null makes the toast a one-time event: a recreated view observes null and
        // shows nothing.
        viewModel.errorAttachState.setValue(null);
    }
}
