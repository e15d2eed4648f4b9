/*
 * Merges the SDK repositories' observable states into LiveData for the chat screen. Nine sources
 * feed messagesState through updateMessagesState, which snapshots all of them into a MessagesState
 * and then tries to send the waiting message. items maps each snapshot to rows through buildItems.
 * Other mediators derive who is typing and whether sending and attaching are allowed from the
 * input text and from the connection, pending and upload states. sendMessage and the upload
 * callback end in transmit, which hands a message to the Transmitter and records it in the send
 * repository.
 */
package com.fensanix.sdk.ui.chat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.logger.LogsRepositoryImpl;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.pojo.agent.Agent;
import com.fensanix.sdk.model.pojo.agent.AgentStatus;
import com.fensanix.sdk.model.pojo.message.ChatMessage;
import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.pojo.socket.SocketMessage;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.agent.AgentState;
import com.fensanix.sdk.model.repository.chat.ChatStateRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionState;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.repository.contacts.ContactFormState;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.history.HistoryState;
import com.fensanix.sdk.model.repository.pagination.PaginationRepository;
import com.fensanix.sdk.model.repository.pending.PendingRepository;
import com.fensanix.sdk.model.repository.pending.PendingState;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.rating.RatingFormState;
import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.rating.RatingState;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.repository.send.SendMessageState;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedState;
import com.fensanix.sdk.model.repository.upload.FileState;
import com.fensanix.sdk.model.repository.upload.UploadRepository;
import com.fensanix.sdk.model.repository.upload.UploadRepositoryState;
import com.fensanix.sdk.model.repository.upload.UploadState;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.ContactFormEntry;
import com.fensanix.sdk.ui.chat.items.EntryPosition;
import com.fensanix.sdk.ui.chat.items.MessageEntry;
import com.fensanix.sdk.ui.chat.items.OfflineEntry;
import com.fensanix.sdk.ui.chat.items.RatingEntry;
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry;
import com.fensanix.sdk.ui.chat.items.UploadingEntry;
import com.fensanix.sdk.ui.chat.items.WelcomeEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlin.Unit;

/**
 * State of the chat screen, put together from the SDK's repositories: the rows of the chat, who is
 * online and typing, and what the client may do now. A message written while no agent is online
 * waits, with a request for contacts, until the contacts are sent; then it goes out.
 */
public final class JivoChatViewModel extends ViewModel {
    /** Files larger than this are not sent. */
    static final long MAX_FILE_SIZE = 10L * 1024 * 1024;

    /**
     * Type given to every message typed by the client.
     */
    private static final String TYPE_TEXT = "text/plain";
    /**
     * Fixed row key of the waiting message, so its row keeps the same identity across rebuilds
     * even though its timestamp is recomputed each time.
     */
    private static final String PENDING_KEY = "pending";
    /**
     * Converts System.currentTimeMillis to the seconds used for message times.
     */
    private static final long MILLIS_IN_SECOND = 1000L;

    public final AgentRepository agentRepository;
    public final ProfileRepository profileRepository;
    public final ConnectionStateRepository connectionStateRepository;
    public final ChatStateRepository chatStateRepository;
    public final HistoryRepository historyRepository;
    public final PaginationRepository paginationRepository;
    public final SendMessageRepository sendMessageRepository;
    public final TypingRepository typingRepository;
    public final Transmitter messageTransmitter;
    public final LogsRepositoryImpl logsRepository;
    public final UploadRepository uploadRepository;
    public final SharedStorage storage;
    public final SdkContext sdkContext;
    public final PendingRepository pendingRepository;
    public final ContactFormRepository contactFormRepository;
    public final UnsupportedRepository unsupportedRepository;
    public final RatingRepository ratingRepository;

    /** What the client is typing. */
    public final MutableLiveData<String> inputText = new MutableLiveData<>("");

    /**
     * Set only by updateMessagesState; each value is a full snapshot of every source.
     */
    public final MediatorLiveData<MessagesState> messagesState = new MediatorLiveData<>();

    /** Rows of the chat, newest first. */
    public final LiveData<List<ChatEntry>> items;

    /**
     * The connection repository's own LiveData, shared by the row, send and attach mediators.
     */
    public final LiveData<ConnectionState> connectionState;

    /** Agents that take part in the client's chat. */
    public final LiveData<List<Agent>> agents;

    /**
     * Typing agent ids resolved to Agent objects, rebuilt when either the typing ids or the agent
     * list change.
     */
    public final MediatorLiveData<List<Agent>> agentsTyping = new MediatorLiveData<>();

    /**
     * Inputs of canSend, rebuilt on each change of the text, the connection or the waiting
     * message.
     */
    public final MediatorLiveData<CanSendState> canSendState = new MediatorLiveData<>();

    /**
     * For example, "  hi " while connected with nothing waiting gives true; whitespace only, no
     * connection or a waiting message gives false.
     */
    public final LiveData<Boolean> canSend;

    /**
     * Mirrors the upload repository's own flag.
     */
    public final LiveData<Boolean> canUploadFile;

    /**
     * False while a message waits, so the client cannot type another one until it goes out.
     */
    public final LiveData<Boolean> canInputText;

    /**
     * Inputs of canAttach: any file uploading, the connection, and a waiting message.
     */
    public final MediatorLiveData<CanAttachState> canAttachState = new MediatorLiveData<>();

    /**
     * True only with no upload running, a live connection and nothing waiting.
     */
    public final LiveData<Boolean> canAttach;

    /** The client is barred from the chat. */
    public final LiveData<Boolean> isUnavailable;

    /** Why the last file the client picked was not sent. */
    public final MutableLiveData<ErrorAttachState> errorAttachState = new MutableLiveData<>();

    /** When each file being sent appeared in the chat, in seconds. */
    private final Map<String, Long> uploadTimes = new HashMap<>();

    public JivoChatViewModel(AgentRepository agentRepository, ProfileRepository profileRepository,
            ConnectionStateRepository connectionStateRepository, ChatStateRepository chatStateRepository,
            HistoryRepository historyRepository, PaginationRepository paginationRepository,
            SendMessageRepository sendMessageRepository, TypingRepository typingRepository,
            Transmitter messageTransmitter, LogsRepositoryImpl logsRepository, UploadRepository uploadRepository,
            SharedStorage storage, SdkContext sdkContext, PendingRepository pendingRepository,
            ContactFormRepository contactFormRepository, UnsupportedRepository unsupportedRepository,
            RatingRepository ratingRepository) {
        this.agentRepository = agentRepository;
        this.profileRepository = profileRepository;
        this.connectionStateRepository = connectionStateRepository;
        this.chatStateRepository = chatStateRepository;
        this.historyRepository = historyRepository;
        this.paginationRepository = paginationRepository;
        this.sendMessageRepository = sendMessageRepository;
        this.typingRepository = typingRepository;
        this.messageTransmitter = messageTransmitter;
        this.logsRepository = logsRepository;
        this.uploadRepository = uploadRepository;
        this.storage = storage;
        this.sdkContext = sdkContext;
        this.pendingRepository = pendingRepository;
        this.contactFormRepository = contactFormRepository;
        this.unsupportedRepository = unsupportedRepository;
        this.ratingRepository = ratingRepository;

        // MediatorLiveData listens to its sources only while it is observed itself, so none of the
        // derived values below update until the screen observes them.
        connectionState = connectionStateRepository.getObservableState();
        // Each callback ignores the value it got and rebuilds the whole snapshot from every
        // source's current value.
        messagesState.addSource(historyRepository.getObservableState(), value -> updateMessagesState());
        messagesState.addSource(sendMessageRepository.getObservableState(), value -> updateMessagesState());
        messagesState.addSource(pendingRepository.getObservableState(), value -> updateMessagesState());
        messagesState.addSource(uploadRepository.getObservableState(), value -> updateMessagesState());
        messagesState.addSource(unsupportedRepository.getObservableState(), value -> updateMessagesState());
        messagesState.addSource(ratingRepository.getObservableState(), value -> updateMessagesState());
        messagesState.addSource(contactFormRepository.getObservableState(), value -> updateMessagesState());
        messagesState.addSource(agentRepository.getObservableState(), value -> updateMessagesState());
        // Connection changes are included so that a waiting message goes out as soon as the
        // connection returns.
        messagesState.addSource(connectionState, value -> updateMessagesState());
        // buildItems runs for each new snapshot while items is observed.
        items = Transformations.map(messagesState, this::buildItems);

        // Shows agents with hasOnlineInChat, while the send decisions use hasAgentsOnline, which
        // checks status. An agent can count for one and not the other.
        agents = Transformations.map(agentRepository.getObservableState(), state -> onlineInChat(state.getAgents()));
        agentsTyping.addSource(typingRepository.getObservableState(), value -> updateAgentsTyping());
        agentsTyping.addSource(agentRepository.getObservableState(), value -> updateAgentsTyping());

        canSendState.addSource(inputText, value -> updateCanSendState());
        canSendState.addSource(connectionState, value -> updateCanSendState());
        canSendState.addSource(pendingRepository.getObservableState(), value -> updateCanSendState());
        canSend = Transformations.map(canSendState, state -> state != null && state.hasMessage
                && state.hasConnection && !state.hasPendingMessage);

        canUploadFile = Transformations.map(uploadRepository.getObservableState(), UploadRepositoryState::getCanUploadFile);
        // Reads the pending state from the snapshot, so it changes together with the rows.
        canInputText = Transformations.map(messagesState, state -> state.pendingState.getMessage() == null);

        canAttachState.addSource(uploadRepository.getObservableState(), value -> updateCanAttachState());
        canAttachState.addSource(connectionState, value -> updateCanAttachState());
        canAttachState.addSource(pendingRepository.getObservableState(), value -> updateCanAttachState());
        // For example, one file still Uploading disables attaching even when connected with
        // nothing waiting.
        canAttach = Transformations.map(canAttachState, state -> state != null && !state.isLoading
                && state.hasConnection && !state.hasPendingMessage);

        // Either flag alone bars the client.
        isUnavailable = Transformations.map(chatStateRepository.getObservableState(),
                state -> state.getBlacklisted() || state.getSanctioned());
    }

    /** The chat is on screen or left it; on screen, every message counts as read. */
    public void setVisible(boolean visible) {
        chatStateRepository.setVisible(visible);
        if (visible) {
            historyRepository.setHasUnreadMessages(false);
            // Marks read up to the id of the last message in the repository's list, whatever order
            // that list has.
            List<ChatMessage> messages = historyRepository.getState().getMessages();
            if (!messages.isEmpty()) {
                historyRepository.markAsRead(messages.get(messages.size() - 1).getId());
            }
        }
    }

    /**
     * Sends the typed text. While no agent is online and the client has not left contacts, the
     * message waits for them.
     */
    public void sendMessage(String text) {
        // The trimmed text is what gets sent; whitespace-only input sends nothing.
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        // A new random id per message; transmit uses it as the key in the send repository.
        SocketMessage message = new SocketMessage(TYPE_TEXT, trimmed, UUID.randomUUID().toString(), null, null, null, null);
        // For example, if every agent is Offline and no contacts were sent, the message waits; one
        // agent with any other status sends it at once.
        if (!hasAgentsOnline(agentRepository.getState()) && !contactFormRepository.getState().getHasSentContactInfo()) {
            pendingRepository.setMessage(message);
            return;
        }
        transmit(message);
    }

    /** Sends the file the client picked, after checking that it can be sent. */
    public void uploadFile(Uri uri) {
        ContentResolver resolver = sdkContext.getAppContext().getContentResolver();
        // The resolver reports no type for some Uris; such files are refused as unsupported.
        String mimeType = resolver.getType(uri);
        if (mimeType == null) {
            errorAttachState.setValue(ErrorAttachState$UnsupportedType.INSTANCE);
            return;
        }
        // The last path segment is the fallback name when the provider gives no display name.
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "";
        long size = 0L;
        // try-with-resources closes the cursor; the query may return null, which leaves the
        // fallback name and a size of 0.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                    name = cursor.getString(nameIndex);
                }
                // Size stays 0 when the provider does not report it, so a file of unknown size
                // passes the size check.
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    size = cursor.getLong(sizeIndex);
                }
            }
        }
        // For example, 10485760 bytes (exactly 10 MiB) is sent, while 10485761 is refused.
        if (size > MAX_FILE_SIZE) {
            errorAttachState.setValue(ErrorAttachState$FileOversize.INSTANCE);
            return;
        }
        String uriString = uri.toString();
        // The time is recorded before the upload starts, so the uploading row shows the same time
        // on every rebuild.
        uploadTimes.put(uriString, System.currentTimeMillis() / MILLIS_IN_SECOND);
        // When the upload finishes, the file's row and time are removed, and the returned url is
        // sent as a message with the file's MIME type.
        uploadRepository.upload(uriString, name, size, mimeType, (file, url) -> {
            uploadRepository.remove(file.getUri());
            uploadTimes.remove(file.getUri());
            SocketMessage message = new SocketMessage(file.getMimeType(), url, UUID.randomUUID().toString(), null, null, null, null);
            // If the socket refuses it and nothing waits yet, it becomes the waiting message,
            // which sendPendingMessage sends once connected and either contacts are sent or an
            // agent is online.
            if (!transmit(message) && pendingRepository.getState().getMessage() == null) {
                pendingRepository.setMessage(message);
            }
            // The callback is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
    }

    /** Hands the message to the socket; it shows as sending until the server gives it an id. */
    private boolean transmit(SocketMessage message) {
        // When the transmitter refuses the message, nothing is recorded and false is returned.
        if (!messageTransmitter.sendMessage(message)) {
            return false;
        }
        // A waiting message stops waiting before it shows as sending: showing it updates the
        // chat's state, which would otherwise hand the still waiting message over again.
        if (message.equals(pendingRepository.getState().getMessage())) {
            pendingRepository.setMessage(null);
        }
        // The row gets id 0 and status Sending and is keyed by the socket id; isFromClient counts
        // it as the client's because of its status.
        sendMessageRepository.addMessage(message.getId(), new ChatMessage(0L, message.getType(),
                message.getData() != null ? message.getData() : "", profileRepository.getId(),
                System.currentTimeMillis() / MILLIS_IN_SECOND, MessageStatus.Sending.INSTANCE));
        return true;
    }

    private void updateMessagesState() {
        // Connection is read from the repository's state; every other part comes from the
        // observable values.
        MessagesState state = new MessagesState(historyRepository.getObservableState().getValue(),
                sendMessageRepository.getObservableState().getValue(), pendingRepository.getObservableState().getValue(),
                uploadRepository.getObservableState().getValue(), unsupportedRepository.getObservableState().getValue(),
                ratingRepository.getObservableState().getValue(), contactFormRepository.getObservableState().getValue(),
                agentRepository.getObservableState().getValue(), connectionStateRepository.getState());
        // The snapshot is published before the send attempt. transmit then changes the pending and
        // send states, which re-enters this method and publishes a newer snapshot with the message
        // as sending.
        messagesState.setValue(state);
        sendPendingMessage(state);
    }

    /** The waiting message goes out once contacts are sent or an agent is online, if connected. */
    private void sendPendingMessage(MessagesState state) {
        SocketMessage pending = state.pendingState.getMessage();
        // Whenever this condition or the one below fails, the message keeps waiting and is tried
        // again on the next change of any source.
        if (pending == null || !(state.connectionState instanceof ConnectionState.Connected)) {
            return;
        }
        if (state.contactFormState.getHasSentContactInfo() || hasAgentsOnline(state.agentState)) {
            transmit(pending);
        }
    }

    private List<ChatEntry> buildItems(MessagesState state) {
        List<ChatEntry> entries = new ArrayList<>();
        // The welcome row is added first, so after the reversal it is the last, oldest entry.
        if (Jivo.getConfig() != null) {
            entries.add(WelcomeEntry.INSTANCE);
        }
        // History is sorted by ascending id; each row's key is its id as text.
        List<ChatMessage> messages = new ArrayList<>(state.historyState.getMessages());
        Collections.sort(messages, (first, second) -> Long.compare(first.getId(), second.getId()));
        List<String> keys = new ArrayList<>();
        for (ChatMessage message : messages) {
            keys.add(String.valueOf(message.getId()));
        }
        // Messages still being sent follow the history, ordered by creation time in seconds and
        // keyed by their socket ids.
        List<Map.Entry<String, ChatMessage>> sending = new ArrayList<>(state.sendState.getMessages().entrySet());
        Collections.sort(sending, (first, second) -> Long.compare(first.getValue().getCreatedTs(), second.getValue().getCreatedTs()));
        for (Map.Entry<String, ChatMessage> entry : sending) {
            keys.add(entry.getKey());
            messages.add(entry.getValue());
        }
        SocketMessage pending = state.pendingState.getMessage();
        // The waiting message comes last among the messages, with the current time and the fixed
        // pending key.
        if (pending != null) {
            keys.add(PENDING_KEY);
            messages.add(new ChatMessage(0L, pending.getType(), pending.getData() != null ? pending.getData() : "",
                    profileRepository.getId(), System.currentTimeMillis() / MILLIS_IN_SECOND, MessageStatus.Sending.INSTANCE));
        }
        // Positions are named for the reversed list. For example, three client messages from
        // oldest to newest get Last, Middle and First.
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            boolean fromClient = isFromClient(message);
            boolean sameAsOlder = i > 0 && sameSender(messages.get(i - 1), message);
            boolean sameAsNewer = i < messages.size() - 1 && sameSender(message, messages.get(i + 1));
            EntryPosition position;
            if (sameAsOlder && sameAsNewer) {
                position = EntryPosition.Middle.INSTANCE;
            } else if (sameAsOlder) {
                position = EntryPosition.First.INSTANCE;
            } else if (sameAsNewer) {
                position = EntryPosition.Last.INSTANCE;
            } else {
                position = EntryPosition.Single.INSTANCE;
            }
            entries.add(new MessageEntry(keys.get(i), message, position, fromClient));
        }
        // Upload rows follow the messages; a file without a recorded time shows the current time.
        for (FileState file : state.uploadState.getFiles()) {
            Long time = uploadTimes.get(file.getUri());
            entries.add(new UploadingEntry(file, time != null ? time : System.currentTimeMillis() / MILLIS_IN_SECOND));
        }
        for (SocketMessage message : state.unsupportedState.getMessages()) {
            entries.add(new UnsupportedEntry(message));
        }
        // With no agent other than Offline, a waiting message also shows the offline notice.
        if (pending != null && !hasAgentsOnline(state.agentState)) {
            entries.add(OfflineEntry.INSTANCE);
        }
        // The contact form shows while a message waits or while the repository holds a form.
        if (pending != null || state.contactFormState.getContactForm() != null) {
            entries.add(new ContactFormEntry(state.contactFormState));
        }
        // Any rating state other than Initial shows the rating row.
        if (!(state.ratingState.getRatingFormState() instanceof RatingFormState.Initial)) {
            entries.add(new RatingEntry(state.ratingState));
        }
        // After reversal the list is newest first, so the rating row, when present, becomes entry
        // 0.
        Collections.reverse(entries);
        return entries;
    }

    private boolean isFromClient(ChatMessage message) {
        // A message with any status, such as the Sending rows built here, counts as the client's
        // without checking who sent it.
        return message.getStatus() != null || profileRepository.isMe(message.getFrom());
    }

    private boolean sameSender(ChatMessage older, ChatMessage newer) {
        boolean olderFromClient = isFromClient(older);
        // Client messages group with each other whoever sent them; agent messages group only when
        // from matches. For example, agent 7 then agent 7 group, but 7 then 8 do not.
        return olderFromClient == isFromClient(newer) && (olderFromClient || older.getFrom().equals(newer.getFrom()));
    }

    private void updateAgentsTyping() {
        List<Agent> typing = new ArrayList<>();
        // Ids with no matching agent are skipped, and they appear once the agent list provides
        // them.
        for (Long agentId : typingRepository.getObservableState().getValue().getAgentIds()) {
            Agent agent = agentRepository.getAgent(agentId);
            if (agent != null) {
                typing.add(agent);
            }
        }
        agentsTyping.setValue(typing);
    }

    private void updateCanSendState() {
        String text = inputText.getValue();
        // Whitespace-only text counts as no message.
        canSendState.setValue(new CanSendState(text != null && !text.trim().isEmpty(),
                connectionStateRepository.getState() instanceof ConnectionState.Connected,
                pendingRepository.getState().getMessage() != null));
    }

    private void updateCanAttachState() {
        boolean isLoading = false;
        // Any single Uploading file sets isLoading, even if the others are finished or failed.
        for (FileState file : uploadRepository.getState().getFiles()) {
            if (file.getUploadState() instanceof UploadState.Uploading) {
                isLoading = true;
            }
        }
        canAttachState.setValue(new CanAttachState(isLoading,
                connectionStateRepository.getState() instanceof ConnectionState.Connected,
                pendingRepository.getState().getMessage() != null));
    }

    /**
     * Keeps, in order, the agents whose hasOnlineInChat is true.
     */
    private static List<Agent> onlineInChat(List<Agent> agents) {
        List<Agent> result = new ArrayList<>();
        for (Agent agent : agents) {
            if (agent.getHasOnlineInChat()) {
                result.add(agent);
            }
        }
        return result;
    }

    /**
     * Returns true at the first agent whose status is not Offline. An empty list gives false, so
     * with no known agents typed messages wait for contacts.
     */
    private static boolean hasAgentsOnline(AgentState state) {
        for (Agent agent : state.getAgents()) {
            if (!(agent.getStatus() instanceof AgentStatus.Offline)) {
                return true;
            }
        }
        return false;
    }

    /** What the send button depends on. */
    public static final class CanSendState {
        public final boolean hasMessage;
        public final boolean hasConnection;
        public final boolean hasPendingMessage;

        public CanSendState(boolean hasMessage, boolean hasConnection, boolean hasPendingMessage) {
            this.hasMessage = hasMessage;
            this.hasConnection = hasConnection;
            this.hasPendingMessage = hasPendingMessage;
        }
    }

    /** What the attach button depends on. */
    public static final class CanAttachState {
        public final boolean isLoading;
        public final boolean hasConnection;
        public final boolean hasPendingMessage;

        public CanAttachState(boolean isLoading, boolean hasConnection, boolean hasPendingMessage) {
            this.isLoading = isLoading;
            this.hasConnection = hasConnection;
            this.hasPendingMessage = hasPendingMessage;
        }
    }

    /** Everything the rows of the chat are made from. */
    public static final class MessagesState {
        public final HistoryState historyState;
        public final SendMessageState sendState;
        public final PendingState pendingState;
        public final UploadRepositoryState uploadState;
        public final UnsupportedState unsupportedState;
        public final RatingState ratingState;
        public final ContactFormState contactFormState;
        public final AgentState agentState;
        public final ConnectionState connectionState;

        public MessagesState(HistoryState historyState, SendMessageState sendState, PendingState pendingState,
                UploadRepositoryState uploadState, UnsupportedState unsupportedState, RatingState ratingState,
                ContactFormState contactFormState, AgentState agentState, ConnectionState connectionState) {
            this.historyState = historyState;
            this.sendState = sendState;
            this.pendingState = pendingState;
            this.uploadState = uploadState;
            this.unsupportedState = unsupportedState;
            this.ratingState = ratingState;
            this.contactFormState = contactFormState;
            this.agentState = agentState;
            this.connectionState = connectionState;
        }

        /**
         * Value equality over all nine parts; connectionState is the only one compared with null
         * allowed on either side.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof MessagesState)) {
                return false;
            }
            MessagesState that = (MessagesState) o;
            return historyState.equals(that.historyState) && sendState.equals(that.sendState)
                    && pendingState.equals(that.pendingState) && uploadState.equals(that.uploadState)
                    && unsupportedState.equals(that.unsupportedState) && ratingState.equals(that.ratingState)
                    && contactFormState.equals(that.contactFormState) && agentState.equals(that.agentState)
                    && Objects.equals(connectionState, that.connectionState);
        }

        @Override
        public int hashCode() {
            // Hashes the same nine parts that equals compares, so equal snapshots hash alike.
            return Objects.hash(historyState, sendState, pendingState, uploadState, unsupportedState, ratingState,
                    contactFormState, agentState, connectionState);
        }
    }
}
