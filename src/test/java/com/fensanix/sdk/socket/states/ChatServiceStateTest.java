/*
 * Tests the socket service's connection states in two ways. Most tests build one state by hand
 * with a Recorder as its context and a private ConnectionStateRepositoryImpl, fire its events and
 * compare the classes it asked for with the expected list; pending timers are moved forward with
 * SdkTestLooper.advance. The last two tests drive the real service through start commands, first
 * against a loopback port nothing listens on, then against ChatServer, and read its connection
 * state from the root graph's repository. Each test builds its own SDK through createSdk, and
 * tearDown destroys whatever service and server it made and clears the system properties.
 */
package com.fensanix.sdk.socket.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import chatserver.ChatServer;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.SdkTestLooper;
import com.fensanix.sdk.di.DaggerJivoSdkComponent;
import com.fensanix.sdk.di.DaggerJivoSdkComponent$WebSocketServiceComponentImpl;
import com.fensanix.sdk.di.service.modules.ServiceStateModule;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule;
import com.fensanix.sdk.model.SdkContext;
import com.fensanix.sdk.model.pojo.agent.Agent;
import com.fensanix.sdk.model.pojo.agent.AgentStatus;
import com.fensanix.sdk.model.pojo.socket.SocketMessage;
import com.fensanix.sdk.model.repository.agent.AgentRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionState;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepositoryImpl;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.JivoWebSocketService;
import com.fensanix.sdk.socket.states.items.ConnectedState;
import com.fensanix.sdk.socket.states.items.ConnectingState;
import com.fensanix.sdk.socket.states.items.DisconnectedState;
import com.fensanix.sdk.socket.states.items.ErrorState;
import com.fensanix.sdk.socket.states.items.InitialState;
import com.fensanix.sdk.socket.states.items.LoadConfigState;
import com.fensanix.sdk.socket.states.items.StoppedState;
import com.fensanix.sdk.socket.support.ReconnectStrategy;
import com.fensanix.sdk.socket.transmitter.Transmitter;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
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
 * The socket service's states: first each state alone, its events answered by the state it asks
 * for; then the service's own machine against a port that refuses connections and against the
 * chat server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceStateTest {
    /**
     * Names of the system properties for the chat host and widget; the end-to-end tests set them,
     * and they are cleared around every test.
     */
    private static final String HOST = "com.fensanix.sdk.host";
    private static final String WIDGET = "com.fensanix.sdk.widget";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder context = new Recorder();
    private final FixedDelay strategy = new FixedDelay();
    /**
     * Used only by the hand-built states; the service's own states report to serviceConnection()
     * instead.
     */
    private final ConnectionStateRepository connection = new ConnectionStateRepositoryImpl();
    private ServiceController<JivoWebSocketService> controller;
    private DaggerJivoSdkComponent root;
    private DaggerJivoSdkComponent$WebSocketServiceComponentImpl graph;
    private SharedStorage storage;
    private AgentRepository agents;
    private ChatServer server;

    /** Records the states a state asks for. */
    private static final class Recorder implements ServiceStateContext {
        /**
         * Requests are kept in order and never acted on, so the state under test keeps receiving
         * events after it asked to leave.
         */
        final List<Class<?>> changes = new ArrayList<>();

        @Override
        public void changeState(Class<? extends ServiceState> stateClass) {
            changes.add(stateClass);
        }
    }

    /**
     * Reconnect strategy whose delay each test sets directly and which counts reset calls, so a
     * test can check when a state starts the attempts over.
     */
    private static final class FixedDelay implements ReconnectStrategy {
        long delay = 4000;
        int resets;

        @Override
        public long nextDelay() {
            return delay;
        }

        @Override
        public void reset() {
            resets++;
        }
    }

    @Before
    public void setUp() {
        System.clearProperty(HOST);
        System.clearProperty(WIDGET);
        Jivo.jivoSdkComponent = null;
    }

    @After
    public void tearDown() {
        // Guarded because only some tests create a server, and a test can fail before createSdk
        // runs.
        if (controller != null) {
            controller.destroy();
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty(HOST);
        System.clearProperty(WIDGET);
        Jivo.jivoSdkComponent = null;
    }

    /** Builds the SDK and a created (not started) service, as the states need one. */
    private void createSdk(Intent intent) {
        // init must run before the subcomponent is built, since the subcomponent takes the root as
        // its parent.
        Jivo.init(app);
        root = (DaggerJivoSdkComponent) Jivo.jivoSdkComponent;
        // The intent given here is the one controller.startCommand delivers later; null is enough
        // for tests that never start the service.
        controller = Robolectric.buildService(JivoWebSocketService.class, intent).create();
        graph = new DaggerJivoSdkComponent$WebSocketServiceComponentImpl(root,
                new WebSocketServiceModule(controller.get()), new ServiceStateModule(), new SocketMessageHandlerModule());
        storage = (SharedStorage) root.provideSharedStorageProvider.get();
        agents = (AgentRepository) root.provideAgentRepositoryProvider.get();
    }

    private JivoWebSocketService service() {
        return controller.get();
    }

    private SdkConfigUseCase sdkConfig() {
        return (SdkConfigUseCase) graph.sdkConfigUseCaseProvider.get();
    }

    /**
     * With a site id and chat host in storage the states treat the config as known; the first test
     * shows start then asking for ConnectingState instead of LoadConfigState.
     */
    private void configKnown() {
        storage.setSiteId("1");
        storage.setChatserverHost("127.0.0.1:1");
    }

    /**
     * Sets both flags so that assertOffline can show an event cleared each of them.
     */
    private void agentOnlineInChat(long id) {
        agents.setAgentStatus(id, AgentStatus.Online.INSTANCE);
        agents.setHasOnlineInChat(id, true);
    }

    private static void assertOffline(Agent agent) {
        assertSame(AgentStatus.Offline.INSTANCE, agent.getStatus());
        assertFalse(agent.getHasOnlineInChat());
    }

    /**
     * Arrays.asList equals the Recorder's ArrayList when the classes and their order match.
     */
    private List<Class<?>> changes(Class<?>... classes) {
        return Arrays.asList(classes);
    }

    // Each state alone

    @Test
    public void initialStateConnectsWhenTheConfigIsKnownAndLoadsItOtherwise() {
        createSdk(null);
        InitialState state = new InitialState(context, service(), connection, sdkConfig());
        // Set to another value first so that the Initial value seen after onEnter is shown to come
        // from onEnter.
        connection.setState(ConnectionState.Connecting.INSTANCE);
        state.onEnter();
        assertSame(ConnectionState.Initial.INSTANCE, connection.getState());

        state.start();
        assertEquals(changes(LoadConfigState.class), context.changes);

        configKnown();
        state.start();
        // With the config known, start and reconnect both ask for ConnectingState.
        state.reconnect();
        assertEquals(changes(LoadConfigState.class, ConnectingState.class, ConnectingState.class), context.changes);
    }

    @Test
    public void connectingGoesConnectedOnOpenAndDisconnectedOnCloseOrError() {
        createSdk(null);
        ContactFormRepository contactForm = (ContactFormRepository) root.provideContactFormRepositoryProvider.get();
        ConnectingState state = new ConnectingState(context, service(), strategy, connection, agents, contactForm);

        state.onSocketConnected();
        assertEquals(changes(ConnectedState.class), context.changes);
        assertEquals("a connection starts the attempts over", 1, strategy.resets);

        // Neither the close nor the error resets the strategy again; the count stays at the one
        // reset from the open.
        state.onSocketDisconnected(1006, "gone");
        state.onSocketError(new IOException("refused"));
        assertEquals(changes(ConnectedState.class, DisconnectedState.class, DisconnectedState.class), context.changes);
        assertEquals(1, strategy.resets);

        state.stop();
        assertEquals(StoppedState.class, context.changes.get(3));
    }

    @Test
    public void connectedTransmitsWhileItLastsAndLeavesOnCloseErrorOrReconnect() {
        createSdk(null);
        Moshi parser = (Moshi) root.provideParserProvider.get();
        Transmitter transmitter = (Transmitter) root.provideTransmitterProvider.get();
        SocketMessage message = new SocketMessage("text/plain", "hi", "local", null, null, null, null);
        ConnectedState state = new ConnectedState(context, service(), parser, connection, agents);
        // The transmitter comes from the root graph, and its result follows the state's lifetime:
        // false before onEnter, true between onEnter and onLeave, and false after.
        assertFalse("nothing is sent before the connection", transmitter.sendMessage(message));

        state.onEnter();
        assertSame(ConnectionState.Connected.INSTANCE, connection.getState());
        assertTrue(transmitter.sendMessage(message));
        state.onLeave();
        assertFalse(transmitter.sendMessage(message));

        // The agent is set online before each event, so the offline result checked after it is due
        // to that event alone.
        agentOnlineInChat(3);
        state.onSocketDisconnected(1000, "bye");
        assertEquals(changes(DisconnectedState.class), context.changes);
        assertOffline(agents.getAgent(3));

        agentOnlineInChat(3);
        state.onSocketError(new IOException("reset"));
        assertEquals(changes(DisconnectedState.class, DisconnectedState.class), context.changes);
        assertOffline(agents.getAgent(3));

        // reconnect from the connected state asks for ConnectingState as the third request.
        state.reconnect();
        assertEquals(ConnectingState.class, context.changes.get(2));
    }

    @Test
    public void disconnectedConnectsAgainAfterTheStrategysDelayOrAtOnceOnReconnect() {
        createSdk(null);
        strategy.delay = 4000;
        DisconnectedState state = new DisconnectedState(context, service(), strategy, connection);
        state.onEnter();
        ConnectionState shown = connection.getState();
        assertTrue(shown instanceof ConnectionState.Disconnected);
        // The 4000 ms delay is shown as 4 seconds.
        assertEquals(4L, ((ConnectionState.Disconnected) shown).getSeconds());

        // 3999 ms is one short of the delay; the last millisecond fires the request.
        SdkTestLooper.advance(3999);
        assertTrue("not before the delay", context.changes.isEmpty());
        SdkTestLooper.advance(1);
        assertEquals(changes(ConnectingState.class), context.changes);

        // Left before the delay is over, it does not connect.
        DisconnectedState left = new DisconnectedState(context, service(), strategy, connection);
        left.onEnter();
        // Leaving before the delay cancels the pending attempt, so advancing well past it adds
        // nothing, while reconnect still asks at once.
        left.onLeave();
        SdkTestLooper.advance(10_000);
        assertEquals(1, context.changes.size());

        left.reconnect();
        assertEquals(changes(ConnectingState.class, ConnectingState.class), context.changes);
    }

    @Test
    public void errorShowsTheFailureAndRetriesTheConfigOrTheConnectionAfterTheDelay() {
        createSdk(null);
        strategy.delay = 2000;
        // Without configKnown the storage has no site id or host, so the retry goes to loading the
        // config.
        ErrorState state = new ErrorState(context, service(), sdkConfig(), strategy, connection);
        state.onEnter();
        assertTrue(connection.getState() instanceof ConnectionState.Error);
        SdkTestLooper.advance(1999);
        assertTrue(context.changes.isEmpty());
        SdkTestLooper.advance(1);
        assertEquals("no config yet: load it again", changes(LoadConfigState.class), context.changes);
        state.onLeave();

        configKnown();
        ErrorState again = new ErrorState(context, service(), sdkConfig(), strategy, connection);
        again.onEnter();
        SdkTestLooper.advance(2000);
        assertEquals(changes(LoadConfigState.class, ConnectingState.class), context.changes);
        // After leaving, a further 10 s bring no new request, so the retry fired only once.
        again.onLeave();
        SdkTestLooper.advance(10_000);
        assertEquals(2, context.changes.size());
    }

    @Test
    public void loadingTheConfigIsShownAndStoppedEndsTheServiceAndIgnoresAnotherStop() {
        createSdk(null);
        // LoadConfigState takes no connection repository, so its shown state is read from the
        // service's own repository.
        LoadConfigState loading = new LoadConfigState(context, service(), sdkConfig());
        loading.onEnter();
        assertSame(ConnectionState.LoadingConfig.INSTANCE, serviceConnection().getState());
        loading.onLeave();

        StoppedState state = new StoppedState(context, service(), (SdkContext) root.provideSdkContextProvider.get());
        state.onEnter();
        assertSame(ConnectionState.Stopped.INSTANCE, serviceConnection().getState());
        // Robolectric's shadow records the stopService call made on entering the stopped state,
        // and the intent names the service class.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(JivoWebSocketService.class.getName(), stopped.getComponent().getClassName());
        // A second stop while already stopped asks for no state.
        state.stop();
        assertTrue(context.changes.isEmpty());
    }

    // The service's own machine

    private static int refusedPort() throws IOException {
        // Binds a free loopback port and closes it on leaving the try block; with nothing
        // listening afterwards, connecting there is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static Intent action(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), JivoWebSocketService.class).setAction(action);
    }

    private void command(String action) {
        // Calls onStartCommand directly with the given action, flags 0 and start id 1, as the
        // system would for a later startService.
        service().onStartCommand(action(action), 0, 1);
    }

    private ConnectionStateRepository serviceConnection() {
        // The root graph's repository, the one the running service's states update, unlike the
        // private connection used by the hand-built states.
        return (ConnectionStateRepository) root.provideConnectionStateRepositoryProvider.get();
    }

    private void waitForDisconnected(long seconds) {
        // Waits until the service shows Disconnected with exactly this many seconds; the seconds
        // tell which failed attempt has been reached.
        SdkTestLooper.waitFor("disconnected with " + seconds + " s", () -> {
            ConnectionState state = serviceConnection().getState();
            return state instanceof ConnectionState.Disconnected
                    && ((ConnectionState.Disconnected) state).getSeconds() == seconds;
        });
    }

    @Test
    public void aRefusedConnectionIsRetriedWithGrowingDelaysUntilStopped() throws IOException {
        int port = refusedPort();
        // The SDK host points at the same refused port.
        System.setProperty(HOST, "http://127.0.0.1:" + port + "/");
        createSdk(action(JivoWebSocketService.ACTION_START));
        // The config is stored before the start so the initial state goes straight to connecting
        // without loading the config.
        storage.setSiteId("1");
        storage.setChatserverHost("127.0.0.1:" + port);
        assertSame(ConnectionState.Initial.INSTANCE, serviceConnection().getState());

        controller.startCommand(0, 1);
        // The expected delays of 2, 4, 8 and 16 s follow the doubling strategy; the immediate
        // reconnect, the stop and the restart each leave it unreset.
        waitForDisconnected(2);

        // The delay passes: another attempt, which fails too and waits longer.
        SdkTestLooper.advance(2000);
        waitForDisconnected(4);

        // Retry at once.
        command(JivoWebSocketService.ACTION_RECONNECT);
        waitForDisconnected(8);

        // Stopped, the service ends and no attempt follows.
        command(JivoWebSocketService.ACTION_STOP);
        assertNotNull(shadowOf(app).getNextStoppedService());
        // 70 s is past the longest delay of 64 s, so any attempt still pending would have run
        // before the check.
        SdkTestLooper.advance(70_000);
        SdkTestLooper.idle();
        assertSame("no attempt after the stop", ConnectionState.Stopped.INSTANCE, serviceConnection().getState());

        // Started again, it goes through the initial state and tries once more.
        command(JivoWebSocketService.ACTION_START);
        waitForDisconnected(16);
    }

    @Test
    public void theServerGoingAwayDisconnectsAndTakesTheAgentsOffline() throws IOException {
        // Port 0 lets the server pick a free port, and baseUrl then gives the host the SDK uses.
        server = ChatServer.start(0);
        System.setProperty(HOST, server.baseUrl());
        System.setProperty(WIDGET, "state-widget");
        createSdk(action(JivoWebSocketService.ACTION_START));

        // No config is stored here, so the service loads it from the server first, which the site
        // id check below confirms.
        controller.startCommand(0, 1);
        SdkTestLooper.waitFor("connected with the stand-in's agent online", () ->
                serviceConnection().getState() == ConnectionState.Connected.INSTANCE
                        && agents.getAgent(1) != null
                        && agents.getAgent(1).getStatus() == AgentStatus.Online.INSTANCE);
        assertEquals("the config was loaded", "1", storage.getSiteId());

        server.stop();
        // The first delay after a lost connection is 2 s, because the open connection reset the
        // strategy.
        waitForDisconnected(2);
        assertOffline(agents.getAgent(1));
    }
}
