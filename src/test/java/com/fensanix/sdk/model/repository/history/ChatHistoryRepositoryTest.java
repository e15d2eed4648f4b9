/*
 * Checks HistoryRepositoryImpl against a real SharedStorage and a profile whose id is ME, so
 * ordering, unread state, read marks and acknowledgements are observed both in the repository's
 * state and in what storage keeps. setUp sets the profile id before building the history, because
 * own messages are told apart from others by that id. The messages get timestamps derived from
 * their ids, so ordering by id and ordering by time agree. One test rebuilds the repository on the
 * same storage to show which marks outlive a session.
 */
package com.fensanix.sdk.model.repository.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fensanix.sdk.model.pojo.message.ChatMessage;
import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.support.async.SchedulersImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryRepositoryTest {
    /**
     * The profile's id; messages sent from it count as the client's own.
     */
    private static final String ME = "client1";
    /**
     * Any sender other than ME acts as the agent.
     */
    private static final String AGENT = "7";

    private final Context context = RuntimeEnvironment.getApplication();
    private final SchedulersImpl schedulers = new SchedulersImpl();
    private SharedStorage storage;
    private ProfileRepositoryImpl profile;
    private HistoryRepositoryImpl history;

    @Before
    public void setUp() {
        storage = new SharedStorage(context);
        profile = new ProfileRepositoryImpl(schedulers, storage);
        profile.setId(ME);
        history = new HistoryRepositoryImpl(schedulers, storage, profile);
    }

    private static ChatMessage message(long id, String from, String text) {
        // A null status, as agents' messages carry no delivery status.
        return new ChatMessage(id, "text/plain", text, from, 1_700_000_000L + id, null);
    }

    private static ChatMessage mine(long id, String text, MessageStatus status) {
        return new ChatMessage(id, "text/plain", text, ME, 1_700_000_000L + id, status);
    }

    private List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        for (ChatMessage message : history.getState().getMessages()) {
            ids.add(message.getId());
        }
        return ids;
    }

    @Test
    public void messagesAreKeptInIdOrderAndASameIdReplacesTheOlderCopy() {
        history.addMessages(Arrays.asList(message(5, AGENT, "five"), message(2, AGENT, "two")));
        history.addMessages(Arrays.asList(message(9, AGENT, "nine"), message(1, AGENT, "one")));
        history.addMessages(Arrays.asList(message(5, AGENT, "five edited")));

        // Traced: the first add gives [2, 5], the second merges to [1, 2, 5, 9], and the third
        // replaces 5 in place instead of adding a copy.
        assertEquals(Arrays.asList(1L, 2L, 5L, 9L), ids());
        // Index 2 holds id 5, now carrying the edited text.
        assertEquals("five edited", history.getState().getMessages().get(2).getData());
        // The observable state carries the same list.
        assertEquals(history.getState(), history.getObservableState().getValue());

        // An empty batch leaves the list unchanged.
        history.addMessages(new ArrayList<>());
        assertEquals(Arrays.asList(1L, 2L, 5L, 9L), ids());

        history.clear();
        assertTrue(history.getState().getMessages().isEmpty());
        assertFalse(history.getState().getHasUnreadMessages());
    }

    @Test
    public void onlyAgentMessagesNewerThanTheLastReadOneMakeTheChatUnread() {
        history.addMessages(Arrays.asList(mine(3, "my question", MessageStatus.Sent.INSTANCE)));
        assertFalse("the client's own message is not unread", history.getState().getHasUnreadMessages());
        // Own messages leave the unread mark at 0.
        assertEquals(0L, storage.getLastUnreadMsgId());

        history.addMessages(Arrays.asList(message(4, AGENT, "answer"), message(6, AGENT, "more")));
        assertTrue(history.getState().getHasUnreadMessages());
        // 6 is the higher of the two new agent ids.
        assertEquals("the newest agent message is remembered as unread", 6L, storage.getLastUnreadMsgId());

        // Reading up to 4 leaves 6 unread; reading 6 reads everything.
        history.markAsRead(4);
        assertTrue(history.getState().getHasUnreadMessages());
        assertEquals(4L, history.getState().getLastReadMsgId());
        history.markAsRead(6);
        assertFalse(history.getState().getHasUnreadMessages());
        assertEquals(6L, storage.getLastReadMsgId());

        // Reading never goes back.
        history.markAsRead(5);
        assertEquals(6L, history.getState().getLastReadMsgId());
        assertEquals(6L, storage.getLastReadMsgId());

        // A message already read does not make the chat unread again; a newer one does.
        history.addMessages(Arrays.asList(message(5, AGENT, "late copy")));
        assertFalse(history.getState().getHasUnreadMessages());
        history.addMessages(Arrays.asList(message(8, AGENT, "new")));
        assertTrue(history.getState().getHasUnreadMessages());
        // The unread mark moves to 8, the newest agent message.
        assertEquals(8L, storage.getLastUnreadMsgId());

        // What was read is kept for the next session.
        HistoryRepositoryImpl next = new HistoryRepositoryImpl(schedulers, storage, profile);
        assertEquals(6L, next.getState().getLastReadMsgId());
    }

    @Test
    public void seenMarksOnlyTheClientsMessagesUpToTheId() {
        history.addMessages(Arrays.asList(
                mine(1, "a", MessageStatus.Sent.INSTANCE),
                message(2, AGENT, "b"),
                mine(3, "c", MessageStatus.Sent.INSTANCE),
                mine(4, "d", MessageStatus.Sent.INSTANCE)));

        // Traced: ids 1 and 3 are the client's and not above 3, so both become Seen; 2 belongs to
        // the agent and keeps null; 4 is above 3 and stays Sent. The acknowledged id stored is 3.
        history.markAsSeen(3);

        List<ChatMessage> messages = history.getState().getMessages();
        assertSame(MessageStatus.Seen.INSTANCE, messages.get(0).getStatus());
        assertNull("an agent's message has no delivery status", messages.get(1).getStatus());
        assertSame(MessageStatus.Seen.INSTANCE, messages.get(2).getStatus());
        assertSame("a later message is not seen yet", MessageStatus.Sent.INSTANCE, messages.get(3).getStatus());
        assertEquals(3L, storage.getLastAckMsgId());
    }
}
