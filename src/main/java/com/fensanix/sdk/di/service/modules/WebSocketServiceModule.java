package com.fensanix.sdk.di.service.modules;

import com.fensanix.sdk.socket.JivoWebSocketService;

/**
 * Dagger module that hands the running socket service to its graph, both as the service and as
 * the context of its states.
 */
public final class WebSocketServiceModule {
    public final JivoWebSocketService service;

    public WebSocketServiceModule(JivoWebSocketService service) {
        this.service = service;
    }
}
