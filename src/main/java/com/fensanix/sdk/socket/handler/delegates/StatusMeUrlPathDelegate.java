/*
 * Stores the data string of an incoming socket message as the path in SharedStorage, through the
 * SocketMessageDelegate handle method. The storage is required at construction and null-checked
 * there. A message whose data is null leaves the stored path unchanged.
 */
package com.fensanix.sdk.socket.handler.delegates;

import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.di.JivoSdkComponent;
import com.fensanix.sdk.model.pojo.socket.SocketMessage;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.socket.handler.SocketMessageDelegate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class StatusMeUrlPathDelegate implements SocketMessageDelegate {
    public final SharedStorage storage;

    public StatusMeUrlPathDelegate(SharedStorage sharedStorage) {
        Intrinsics.checkNotNullParameter(sharedStorage, "storage");
        this.storage = sharedStorage;
    }

    @Override
    public final void handle(SocketMessage socketMessage) {
        String data = socketMessage.getData();
        Unit unit;
        // unit records whether setPath ran; it stays null when data was absent.
        if (data != null) {
            this.storage.setPath(data);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            JivoSdkComponent jivoSdkComponent = Jivo.jivoSdkComponent;
        }
    }
}
