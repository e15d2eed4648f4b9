/*
 * Runs the chat socket as a started, unbound service. onCreate pulls its collaborators from the
 * SDK's root component and enters InitialState. Start, stop and reconnect intents are passed to
 * the current state, and the states call back into openSocket, closeSocket, sendText and
 * setTransmitting. Socket callbacks arrive on the socket library's threads and are reposted to the
 * main handler, where onMain drops events from any socket other than the current one. A pong
 * watchdog disconnects the socket when no pong has arrived within PONG_INTERVAL.
 */
package com.fensanix.sdk.socket

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import com.fensanix.sdk.BuildConfig
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.di.DaggerJivoSdkComponent
import com.fensanix.sdk.di.`DaggerJivoSdkComponent$WebSocketServiceComponentImpl`
import com.fensanix.sdk.di.service.modules.ServiceStateModule
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.socket.handler.SocketMessageHandler
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.socket.states.ServiceStateFactory
import com.fensanix.sdk.socket.states.items.InitialState
import com.fensanix.sdk.socket.support.DefaultSocketEndpointProvider
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame

/**
 * Keeps the chat socket. Its life is a state machine (initial, loading config, connecting,
 * connected, disconnected, error, stopped); socket events and commands go to the current state
 * on the main thread.
 */
class JivoWebSocketService : Service(), ServiceStateContext {
    /**
     * All state calls, the pong check and delayed work from states run on this main-thread
     * handler, so the state fields need no locking.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var stateFactory: ServiceStateFactory
    private lateinit var messageHandler: SocketMessageHandler
    private lateinit var endpointProvider: DefaultSocketEndpointProvider
    private lateinit var transmitter: Transmitter
    private var state: ServiceState? = null
    /**
     * Identity of the live socket; onMain compares callbacks against it, so replacing or clearing
     * it silences the old socket.
     */
    private var socket: WebSocket? = null

    /** What the chat screen shows of the connection; states built without the repository set it here. */
    lateinit var connectionStateRepository: ConnectionStateRepository
        private set

    /**
     * Written on socket threads and read by pongCheck on the main thread, so it is volatile.
     */
    @Volatile
    private var lastPongTime = 0L

    /** False once the service is destroyed; late results are then dropped. */
    @Volatile
    var isAlive = false
        private set

    private val pongCheck = object : Runnable {
        override fun run() {
            // With no socket, the check ends without rescheduling itself.
            val current = socket ?: return
            // For example, with a 10 s interval, a last pong at 1000 ms and a check at 11500 ms,
            // the gap is 10500 ms, so the socket is disconnected. The listener stays attached, so
            // the state still hears onSocketDisconnected.
            if (SystemClock.elapsedRealtime() - lastPongTime > BuildConfig.PONG_INTERVAL) {
                current.disconnect()
            } else {
                mainHandler.postDelayed(this, BuildConfig.PONG_INTERVAL)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The casts reach the generated providers directly; they fail with ClassCastException if
        // the root component is of another class.
        val root = Jivo.jivoSdkComponent as DaggerJivoSdkComponent
        val component = `DaggerJivoSdkComponent$WebSocketServiceComponentImpl`(
            root,
            WebSocketServiceModule(this),
            ServiceStateModule(),
            SocketMessageHandlerModule()
        )
        stateFactory = component.provideServiceStateFactoryProvider.get() as ServiceStateFactory
        messageHandler = component.provideSocketMessageHandlerProvider.get() as SocketMessageHandler
        endpointProvider = component.defaultSocketEndpointProvider.get() as DefaultSocketEndpointProvider
        transmitter = root.provideTransmitterProvider.get() as Transmitter
        connectionStateRepository = root.provideConnectionStateRepositoryProvider.get() as ConnectionStateRepository
        // Set before the first state is entered, so InitialState's onEnter already sees a live
        // service.
        isAlive = true
        changeState(InitialState::class.java)
    }

    /**
     * After the system restarts a sticky service the intent is null, which falls to startMachine.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // The default ServiceState.stop moves to StoppedState; the service itself keeps
            // running.
            ACTION_STOP -> state?.stop()
            ACTION_RECONNECT -> state?.reconnect()
            else -> startMachine()
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Ordering: isAlive goes false first so late results are dropped, the state leaves before its
     * socket closes, and clearing the handler removes queued events and the pong check.
     */
    override fun onDestroy() {
        isAlive = false
        state?.onLeave()
        state = null
        closeSocket()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The old state leaves before the new one is created, and the factory builds a fresh instance
     * on every change.
     */
    override fun changeState(stateClass: Class<out ServiceState>) {
        state?.onLeave()
        val newState = stateFactory.create(stateClass)
        state = newState
        newState.onEnter()
    }

    /** Starts the machine from its current state. */
    fun startMachine() {
        state?.start()
    }

    fun openSocket() {
        // Closing first keeps at most one socket open.
        closeSocket()
        val webSocket = WebSocketFactory()
            .setConnectionTimeout(CONNECTION_TIMEOUT)
            .createSocket(endpointProvider.getEndpoint())
        webSocket.pingInterval = BuildConfig.PING_INTERVAL
        webSocket.addListener(object : WebSocketAdapter() {
            override fun onConnected(websocket: WebSocket, headers: MutableMap<String, MutableList<String>>) {
                // Counting from connect time means the first check measures from the connection,
                // not from zero.
                lastPongTime = SystemClock.elapsedRealtime()
                onMain(websocket) {
                    mainHandler.postDelayed(pongCheck, BuildConfig.PONG_INTERVAL)
                    it.onSocketConnected()
                }
            }

            override fun onTextMessage(websocket: WebSocket, text: String) {
                // Text is handed to the handler on the main thread in arrival order, without
                // onMain's current-socket check.
                mainHandler.post { messageHandler.handle(text) }
            }

            override fun onPongFrame(websocket: WebSocket, frame: WebSocketFrame) {
                lastPongTime = SystemClock.elapsedRealtime()
            }

            override fun onConnectError(websocket: WebSocket, exception: WebSocketException) {
                onMain(websocket) { it.onSocketError(exception) }
            }

            override fun onDisconnected(
                websocket: WebSocket,
                serverCloseFrame: WebSocketFrame?,
                clientCloseFrame: WebSocketFrame?,
                closedByServer: Boolean
            ) {
                // The close code comes from whichever side closed; with no frame, the state gets
                // code 0 and an empty reason.
                val frame = if (closedByServer) serverCloseFrame else clientCloseFrame
                onMain(websocket) {
                    it.onSocketDisconnected(frame?.closeCode ?: 0, frame?.closeReason ?: "")
                }
            }
        })
        // Stored before connecting, so the first callback already passes the identity check in
        // onMain.
        socket = webSocket
        webSocket.connectAsynchronously()
    }

    /**
     * Clearing listeners before disconnect means a deliberately closed socket reports nothing to
     * the states. The call is harmless when no socket is open.
     */
    fun closeSocket() {
        mainHandler.removeCallbacks(pongCheck)
        val current = socket ?: return
        socket = null
        current.clearListeners()
        current.disconnect()
    }

    fun sendText(text: String) {
        socket?.sendText(text)
    }

    /** While transmitting, messages handed to the transmitter go to the current state. */
    fun setTransmitting(transmitting: Boolean) {
        // Messages are reposted to the main thread and go to whichever state is current when they
        // run. Passing null detaches the transmitter.
        transmitter.setListener(
            if (transmitting) Transmitter.Listener { message -> mainHandler.post { state?.sendMessage(message) } }
            else null
        )
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun removeCallbacks(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    /** Runs a socket event on the main thread, if it still comes from the current socket. */
    private fun onMain(websocket: WebSocket, event: (ServiceState) -> Unit) {
        // The socket and state are checked when the post runs, not when it is queued.
        mainHandler.post {
            val current = state
            if (websocket === socket && current != null) {
                event(current)
            }
        }
    }

    companion object {
        const val ACTION_START = "com.fensanix.sdk.socket.JivoWebSocketService.ACTION_START"
        const val ACTION_STOP = "com.fensanix.sdk.socket.JivoWebSocketService.ACTION_STOP"
        const val ACTION_RECONNECT = "com.fensanix.sdk.socket.JivoWebSocketService.ACTION_RECONNECT"
        /**
         * Connection timeout in milliseconds, 15 s.
         */
        private const val CONNECTION_TIMEOUT = 15000

        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, JivoWebSocketService::class.java).setAction(ACTION_START))
        }

        @JvmStatic
        fun stop(context: Context) {
            // Stop is delivered as an intent to onStartCommand, not through stopService.
            context.startService(Intent(context, JivoWebSocketService::class.java).setAction(ACTION_STOP))
        }
    }
}
