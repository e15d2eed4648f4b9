/*
 * Feeds raw socket JSON text to the message handler that the service's Dagger subcomponent
 * provides, then reads the effect back from the repositories and shared storage of the root SDK
 * component. setUp builds a fresh root, creates the service through Robolectric and builds the
 * subcomponent on that root, so the handler writes into the same repository instances the tests
 * read. The first test is one chain whose later steps rely on earlier ones. The second checks
 * where unknown types go, and the third checks that bad input changes none of the values read.
 */
package com.fensanix.sdk.socket.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.di.DaggerJivoSdkComponent;
import com.fensanix.sdk.di.DaggerJivoSdkComponent$WebSocketServiceComponentImpl;
import com.fensanix.sdk.di.service.modules.ServiceStateModule;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule;
import com.fensanix.sdk.model.pojo.agent.AgentStatus;
import com.fensanix.sdk.model.pojo.message.ChatMessage;
import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.pojo.socket.SocketMessage;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.history.HistoryRepository;
import com.fensanix.sdk.model.repository.profile.ProfileRepository;
import com.fensanix.sdk.model.repository.send.SendMessageRepository;
import com.fensanix.sdk.model.repository.typing.TypingRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The socket message handler as the service's graph builds it, fed with socket text; the effect
 * is read from the shared repositories of the SDK graph.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketDispatchTest {
    private ServiceController<JivoWebSocketService> service;
    private SocketMessageHandler handler;
    private HistoryRepository history;
    private SendMessageRepository sendMessages;
    private TypingRepository typing;
    private UnsupportedRepository unsupported;
    private ProfileRepository profile;
    private AgentRepository agents;
    private SharedStorage storage;

    @Before
    public void setUp() {
        // StandIns sets this property for tests elsewhere in the same JVM; clearing it keeps such
        // a value out of this graph.
        System.clearProperty("com.fensanix.sdk.host");
        // The static component is dropped before init and again in tearDown, so the assertions on
        // empty repositories do not depend on what an earlier test left behind.
        Jivo.jivoSdkComponent = null;
        Jivo.init(RuntimeEnvironment.getApplication());
        DaggerJivoSdkComponent root = (DaggerJivoSdkComponent) Jivo.jivoSdkComponent;
        service = Robolectric.buildService(JivoWebSocketService.class).create();
        // The subcomponent takes the root as its parent and the created service as its module
        // argument, which is what ties the handler to the root's repositories.
        DaggerJivoSdkComponent$WebSocketServiceComponentImpl graph = new DaggerJivoSdkComponent$WebSocketServiceComponentImpl(
                root, new WebSocketServiceModule(service.get()), new ServiceStateModule(), new SocketMessageHandlerModule());
        handler = (SocketMessageHandler) graph.provideSocketMessageHandlerProvider.get();
        history = (HistoryRepository) root.provideHistoryRepositoryProvider.get();
        sendMessages = (SendMessageRepository) root.provideSendMessageRepositoryProvider.get();
        typing = (TypingRepository) root.provideTypingRepositoryProvider.get();
        unsupported = (UnsupportedRepository) root.provideUnsupportedRepositoryProvider.get();
        profile = (ProfileRepository) root.provideProfileRepositoryProvider.get();
        agents = (AgentRepository) root.provideAgentRepositoryProvider.get();
        storage = (SharedStorage) root.provideSharedStorageProvider.get();
    }

    @After
    public void tearDown() {
        service.destroy();
        Jivo.jivoSdkComponent = null;
    }

    /**
     * Reads the current value of the fallback repository's observable state, the list that
     * messages of an unknown content type are kept in.
     */
    private List<SocketMessage> unsupportedMessages() {
        return unsupported.getObservableState().getValue().getMessages();
    }

    @Test
    public void eachKnownTypeReachesItsDelegate() {
        // The profile id set here becomes the sender of the sent message further down, so this
        // step must stay first.
        handler.handle("{\"type\":\"atom/me.id\",\"data\":\"client5\"}");
        assertEquals("client5", profile.getId());

        handler.handle("{\"type\":\"atom/me.url.path\",\"data\":\"atom/1:w/abc\"}");
        assertEquals("atom/1:w/abc", storage.getPath());
        // The status/ prefix of the same path message reaches the same storage field and
        // overwrites the atom/ value.
        handler.handle("{\"type\":\"status/me.url.path\",\"data\":\"atom/1:w/def\"}");
        assertEquals("atom/1:w/def", storage.getPath());

        // Name, title and presence arrive as separate messages for the string id 3, which the
        // handler turns into the numeric key read by getAgent(3).
        handler.handle("{\"type\":\"atom/user.name\",\"id\":\"3\",\"data\":\"Anna\"}");
        handler.handle("{\"type\":\"atom/user.title\",\"id\":\"3\",\"data\":\"Support\"}");
        // With context chat, the online status also sets the in-chat flag checked below.
        handler.handle("{\"type\":\"atom/user\",\"id\":\"3\",\"data\":\"online\",\"context\":\"chat\"}");
        assertEquals("Anna", agents.getAgent(3).getName());
        assertEquals("Support", agents.getAgent(3).getTitle());
        assertSame(AgentStatus.Online.INSTANCE, agents.getAgent(3).getStatus());
        assertTrue(agents.getAgent(3).getHasOnlineInChat());

        // The agent id is kept as a Long, hence the comparison with a singleton of 3L.
        handler.handle("{\"type\":\"atom/user.typing\",\"id\":\"3\",\"data\":\"true\"}");
        assertEquals(Collections.singleton(3L), typing.getObservableState().getValue().getAgentIds());

        // An agent's message goes into the history and ends the agent's typing.
        handler.handle("{\"type\":\"text/plain\",\"id\":\"10\",\"from\":\"3\",\"data\":\"Hello\"}");
        // The history keeps arrival order: this text message is index 0, the image below is index
        // 1 and the sent message is index 2.
        List<ChatMessage> messages = history.getState().getMessages();
        assertEquals(1, messages.size());
        assertEquals(10L, messages.get(0).getId());
        assertEquals("Hello", messages.get(0).getData());
        assertEquals("3", messages.get(0).getFrom());
        assertTrue(typing.getObservableState().getValue().getAgentIds().isEmpty());
        assertTrue(history.getState().getHasUnreadMessages());

        // An image type counts as known content, so it lands in the history rather than in the
        // fallback.
        handler.handle("{\"type\":\"image/png\",\"id\":\"11\",\"from\":\"3\",\"data\":\"http://files/p.png\"}");
        assertEquals("image/png", history.getState().getMessages().get(1).getType());

        // The server's id for a message the client sent moves it from sending into the history,
        // and the ack marks it seen.
        sendMessages.addMessage("local-1", new ChatMessage(0L, "text/plain", "Hi", "", 0L, null));
        // The context names the local key given to addMessage above, and data carries the server
        // id 12.
        handler.handle("{\"type\":\"atom/message.id\",\"data\":\"12\",\"context\":\"local-1\"}");
        assertTrue(sendMessages.getObservableState().getValue().getMessages().isEmpty());
        ChatMessage sent = history.getState().getMessages().get(2);
        assertEquals(12L, sent.getId());
        // The sender is the profile id set by the first step of this test.
        assertEquals("client5", sent.getFrom());
        assertSame(MessageStatus.Sent.INSTANCE, sent.getStatus());

        // The ack's data matches the id 12 given above, which turns that message to Seen and
        // stores 12 as the last acknowledged id.
        handler.handle("{\"type\":\"atom/message.ack\",\"data\":\"12\"}");
        assertSame(MessageStatus.Seen.INSTANCE, history.getState().getMessages().get(2).getStatus());
        assertEquals(12L, storage.getLastAckMsgId());

        assertTrue("nothing went to the fallback", unsupportedMessages().isEmpty());
    }

    @Test
    public void unknownContentGoesToTheFallbackAndUnknownServiceMessagesAreDropped() {
        // Only the first message is content of an unknown type; the two after it are unknown
        // service types under the atom/ and status/ prefixes.
        handler.handle("{\"type\":\"text/x-vcard\",\"id\":\"20\",\"from\":\"3\",\"data\":\"BEGIN:VCARD\"}");
        handler.handle("{\"type\":\"atom/me.unknown\",\"data\":\"x\"}");
        handler.handle("{\"type\":\"status/unknown\",\"data\":\"x\"}");

        List<SocketMessage> kept = unsupportedMessages();
        assertEquals(1, kept.size());
        assertEquals("text/x-vcard", kept.get(0).getType());
        assertEquals("BEGIN:VCARD", kept.get(0).getData());
        assertTrue("unknown content is not history", history.getState().getMessages().isEmpty());
        // Both fields still hold their start value, so the unknown atom/me message reached neither
        // storage nor profile.
        assertEquals("", storage.getPath());
        assertEquals("", profile.getId());
    }

    @Test
    public void malformedMessagesAreDroppedWithoutChangingAnything() {
        // The first nine entries are broken at the JSON level: not JSON, cut short, a wrong
        // top-level value, a missing or null type, or trailing text after the object.
        String[] malformed = {
            "",
            "not json",
            "{\"type\":\"text/plain\",",
            "[]",
            "null",
            "42",
            "{\"data\":\"no type\"}",
            "{\"type\":null,\"data\":\"x\"}",
            "{\"type\":\"text/plain\",\"data\":\"x\"} trailing",
            // Known types whose fields cannot be used.
            "{\"type\":\"text/plain\",\"id\":\"not a number\",\"data\":\"x\"}",
            "{\"type\":\"text/plain\",\"data\":\"no id\"}",
            "{\"type\":\"atom/user.typing\",\"id\":\"x\",\"data\":\"true\"}",
            "{\"type\":\"atom/message.id\",\"data\":\"12\"}",
            "{\"type\":\"atom/message.ack\",\"data\":\"twelve\"}",
            "{\"type\":\"atom/me.id\"}",
            "{\"type\":\"atom/me.url.path\"}",
            "{\"type\":\"atom/user\",\"data\":\"online\"}",
        };
        // handle must not throw for any of these, since an exception would end the test here.
        for (String text : malformed) {
            handler.handle(text);
        }

        // Every value the first test changed is checked at its start value, and no agent exists at
        // all, including one for id 3.
        assertTrue(history.getState().getMessages().isEmpty());
        assertTrue(unsupportedMessages().isEmpty());
        assertTrue(typing.getObservableState().getValue().getAgentIds().isEmpty());
        assertTrue(agents.getState().getAgents().isEmpty());
        assertEquals("", profile.getId());
        assertEquals("", storage.getPath());
        assertEquals(0L, storage.getLastAckMsgId());
        assertNull(agents.getAgent(3));
    }
}
