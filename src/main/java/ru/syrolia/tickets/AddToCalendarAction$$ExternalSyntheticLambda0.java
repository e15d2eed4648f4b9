/*
 * Bundles many small callbacks into one class. The constructor stores an integer $r8$classId and
 * up to three captured objects. accept, apply and then switch on that id to pick a body, while
 * execute, onSuccess, run and subscribe each have one body that reads the captured fields
 * directly. The largest bodies serve an on-device event store: execute writes an event inside a
 * transaction through a second instance with id 2, whose apply inserts the context, event, payload
 * chunks and metadata rows, and then schedules upload work. Other apply cases read stored events
 * back from a cursor, run an update-and-delete pass, and assemble client metrics from
 * dropped-event counts and database size. The then cases activate fetched remote config or open
 * the realtime config HTTP connection, and the rest forward to app methods for calendar permission
 * results, payment methods, tickets, refunds and filters.
 */
package ru.syrolia.tickets;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.emoji2.text.MetadataRepo;

import coil.EventListener$Factory$$ExternalSyntheticLambda0;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.AutoValue_EventInternal;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$ExternalSyntheticLambda2;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$$ExternalSyntheticLambda3;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore$Function;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard$CriticalSection;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.fido.fido2.zzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wallet.wobs.zzb;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.installations.AutoValue_InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$ExternalSyntheticLambda0;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler$$ExternalSyntheticLambda0;
import com.google.firebase.remoteconfig.interop.rollouts.AutoValue_RolloutsState;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate$CreateEmitter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;

import kotlin.ExceptionsKt;

import dravolix.fragment.BaseFragment;

import okhttp3.ResponseBody;

import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.quasavia.QuasaviaPaymentMethod;
import ru.syrolia.order.ui.orderPreview.PaymentMethodsUi;
import ru.syrolia.railways.api.buy.RailwayTicketBarcodesResponse;
import ru.syrolia.railways.tickets.RailwayTicketViewFragment;
import ru.syrolia.tickets.api.RefundPreviewRequest;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.pdf.TicketsContentProvider;
import ru.syrolia.tickets.ui.view.OrderViewFragmentListeners;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;
import ru.syrolia.timetable.common.filters.BaseFilterManager;
import ru.syrolia.timetable.common.filters.FilterDescription;
import ru.syrolia.timetable.common.filters.ObjectFilter;

// Общий класс для нескольких лямбд: $r8$classId выбирает, какая из них выполняется
public final class AddToCalendarAction$$ExternalSyntheticLambda0 implements SynchronizationGuard$CriticalSection, SQLiteEventStore$Function, Continuation, OnSuccessListener, Action, Consumer, ObservableOnSubscribe, ru.syrolia.common.function.Consumer {
    /**
     * Ids not matched by a switch go to its default case, so what an id means depends on which
     * interface method is called on the instance.
     */
    public final int $r8$classId;
    /**
     * Each case casts these three captures to its own types, so the position an object is stored
     * in must match the case that will read it, or the cast fails.
     */
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;

    /**
     * General constructor for ids with three captures in order; execute builds its id 2 store
     * instance this way.
     */
    public AddToCalendarAction$$ExternalSyntheticLambda0(int classId, Object first, Object second, Object third) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
    }

    /**
     * Ignores $r8$classId and always reads the captures as scheduler, transport context and event.
     * It writes the event through the store's inTransaction with an id 2 instance and discards the
     * returned row id (-1 when the store is full). Only after that write does it schedule upload
     * work for the transport context.
     */
    @Override
    public Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) this.f$0;
        AutoValue_TransportContext transportContext = (AutoValue_TransportContext) this.f$1;
        AutoValue_EventInternal event = (AutoValue_EventInternal) this.f$2;
        SQLiteEventStore eventStore = (SQLiteEventStore) scheduler.eventStore;
        String tag = ExceptionsKt.getTag("SQLiteEventStore");
        // Level 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s", transportContext.priority, event.transportName, transportContext.backendName));
        }
        ((Long) eventStore.inTransaction(new AddToCalendarAction$$ExternalSyntheticLambda0(2, eventStore, event, transportContext))).longValue();
        ((JobInfoScheduler) scheduler.workScheduler).schedule(transportContext, 1, false);
        return null;
    }

    /**
     * Serves both the RxJava Consumer and the app's own Consumer interface; each case casts the
     * incoming value to the type its target method expects.
     */
    @Override
    public void accept(Object value) {
        switch (this.$r8$classId) {
            // Does the same as the permission callback in AddToCalendarAction.run: a true result
            // calls process with the activity and order captured in f$1 and f$2.
            case 0:
                // результат запроса разрешений на доступ к календарю
                if ((Boolean) value) {
                    ((AddToCalendarAction) this.f$0).process((TrainOrderViewActivity) this.f$1, (TrainOrder) this.f$2);
                }
                return;
            case 10:
                PaymentMethodsUi.$r8$lambda$fR4eQ71L_MmJRk7QTGQDU4PHh98((PaymentMethodsUi) this.f$0, (BaseFragment) this.f$1, (PaymentMethodType) this.f$2, (List) value);
                return;
            case 11:
                RailwayTicketViewFragment.$r8$lambda$i6Uveb6ZgkvgqFI_1ZVCaJMpRLg((RailwayTicketViewFragment) this.f$0, (View) this.f$1, (RailwayOrder.Ticket) this.f$2, (RailwayTicketBarcodesResponse) value);
                return;
            case 12:
                // For id 12 the captures come from the last constructor, which puts the emitter in
                // f$1 and the order in f$2, matching the casts here.
                TicketsContentProvider.$r8$lambda$K3tUP5i_RthWDsbBYIm_EU_5sfc((Context) this.f$0, (TrainOrder) this.f$2, (ObservableEmitter) this.f$1, (ResponseBody) value);
                return;
            case 14:
                OrderViewFragmentListeners.$r8$lambda$yYnErWgsQcp_iEnchdnkeL_Vdy4((OrderViewFragmentListeners) this.f$0, (TrainOrder.Ticket) this.f$1, (RefundPreviewRequest) this.f$2, (ApiResponse) value);
                return;
            // Every other id is handled as a filter callback, and the value must be a Boolean.
            default:
                BaseFilterManager.$r8$lambda$dli034iYwKmPmVXfXqnDtRLovwI((BaseFilterManager) this.f$0, (ObjectFilter) this.f$1, (FilterDescription) this.f$2, (Boolean) value);
                return;
        }
    }

    /**
     * Serves as both a database function and a cursor function. Case 2 gets the SQLiteDatabase of
     * the transaction opened by execute, case 3 gets a database, and case 4 and the default case
     * get a Cursor.
     */
    @Override
    public Object apply(Object argument) {
        // Read once up front because case 2 (store full) and the default case (reason code 2) both
        // use it.
        LogEventDropped$Reason cacheFull = LogEventDropped$Reason.CACHE_FULL;
        switch (this.$r8$classId) {
            case 2: {
                SQLiteEventStore store = (SQLiteEventStore) this.f$0;
                AutoValue_EventInternal event = (AutoValue_EventInternal) this.f$1;
                AutoValue_TransportContext transportContext = (AutoValue_TransportContext) this.f$2;
                SQLiteDatabase database = (SQLiteDatabase) argument;
                Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                // Current file size is page count times page size. For example, 1,000 pages of
                // 4,096 bytes is 4,096,000 bytes, which is compared with the configured maximum
                // before anything is written.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
                AutoValue_EventStoreConfig config = store.config;
                // When the limit is reached nothing is inserted; one CACHE_FULL drop is counted
                // for the transport name and -1 is returned in place of a row id.
                if (pageCount * pageSize >= config.maxStorageSizeInBytes) {
                    store.recordLogEventDropped(1L, cacheFull, event.transportName);
                    return -1L;
                }
                // Reuses the id of a matching transport context row, or else inserts one with
                // next_request_ms 0 and uses the id that insert returns.
                Long transportContextId = SQLiteEventStore.getTransportContextId(database, transportContext);
                long contextId;
                if (transportContextId != null) {
                    contextId = transportContextId.longValue();
                } else {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", transportContext.backendName);
                    contextValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.priority)));
                    contextValues.put("next_request_ms", (Integer) 0);
                    byte[] extras = transportContext.extras;
                    if (extras != null) {
                        // Extras are stored as Base64 text with flag 0, which is Base64.DEFAULT; a
                        // null extras array leaves the column unset.
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = database.insert("transport_contexts", null, contextValues);
                }
                byte[] payload = event.encodedPayload.bytes;
                // A payload of at most maxBlobByteSizePerRow bytes goes in the events row itself;
                // a larger one leaves an empty blob there and is split into event_payloads rows
                // below.
                boolean inline = payload.length <= config.maxBlobByteSizePerRow;
                ContentValues contentValues = new ContentValues();
                contentValues.put("context_id", Long.valueOf(contextId));
                contentValues.put("transport_name", event.transportName);
                contentValues.put("timestamp_ms", Long.valueOf(event.eventMillis));
                contentValues.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                contentValues.put("payload_encoding", event.encodedPayload.encoding.name);
                contentValues.put("code", event.code);
                contentValues.put("num_attempts", (Integer) 0);
                contentValues.put("inline", Boolean.valueOf(inline));
                contentValues.put("payload", inline ? payload : new byte[0]);
                long eventId = database.insert("events", null, contentValues);
                if (!inline) {
                    // крупный payload хранится по частям в event_payloads
                    int chunkCount = (int) Math.ceil((double) payload.length / config.maxBlobByteSizePerRow);
                    for (int sequenceNum = 1; sequenceNum <= chunkCount; sequenceNum++) {
                        byte[] chunk = Arrays.copyOfRange(payload, (sequenceNum - 1) * config.maxBlobByteSizePerRow, Math.min(sequenceNum * config.maxBlobByteSizePerRow, payload.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(eventId));
                        chunkValues.put("sequence_num", Integer.valueOf(sequenceNum));
                        chunkValues.put("bytes", chunk);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }
                // One event_metadata row is written per autoMetadata entry, each keyed by the new
                // event id.
                for (Object item : Collections.unmodifiableMap(event.autoMetadata).entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(eventId));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                return Long.valueOf(eventId);
            }
            // Runs the given update statement, passes the rows of the given select to a store
            // callback, then deletes every event whose num_attempts has reached 16, all on the
            // database handed in.
            case 3: {
                SQLiteEventStore store = (SQLiteEventStore) this.f$0;
                String updateSql = (String) this.f$1;
                String selectSql = (String) this.f$2;
                SQLiteDatabase database = (SQLiteDatabase) argument;
                Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                database.compileStatement(updateSql).execute();
                SQLiteEventStore.tryWithCursor(database.rawQuery(selectSql, null), new SQLiteEventStore$$ExternalSyntheticLambda2(store, 2));
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            // Turns each events row into a persisted event under the captured transport context
            // and adds it to the captured list. Columns are read by position: 0 the id, 1 the
            // transport name, 2 and 3 longs for the builder, 4 the encoding name, 5 the inline
            // blob, 6 an optional int and 7 the inline flag, where nonzero means true.
            case 4: {
                SQLiteEventStore store = (SQLiteEventStore) this.f$0;
                List list = (List) this.f$1;
                AutoValue_TransportContext transportContext = (AutoValue_TransportContext) this.f$2;
                Cursor cursor = (Cursor) argument;
                Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    PopupMenu eventBuilder = new PopupMenu(4);
                    eventBuilder.mOnDismissListener = new HashMap();
                    String transportName = cursor.getString(1);
                    if (transportName != null) {
                        eventBuilder.mContext = transportName;
                        eventBuilder.mPopup = cursor.getLong(2);
                        eventBuilder.mMenuItemClickListener = cursor.getLong(3);
                        if (inline) {
                            String encodingName = cursor.getString(4);
                            // A null encoding name falls back to PROTOBUF_ENCODING, both here and
                            // in the chunked branch.
                            eventBuilder.setEncodedPayload(new EncodedPayload(encodingName == null ? SQLiteEventStore.PROTOBUF_ENCODING : new Encoding(encodingName), cursor.getBlob(5)));
                        } else {
                            String encodingName = cursor.getString(4);
                            // A non-inline payload is fetched from event_payloads for this event
                            // id in sequence_num order, and the byte array returned by the cursor
                            // callback becomes the payload.
                            eventBuilder.setEncodedPayload(new EncodedPayload(encodingName == null ? SQLiteEventStore.PROTOBUF_ENCODING : new Encoding(encodingName), (byte[]) SQLiteEventStore.tryWithCursor(store.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), new EventListener$Factory$$ExternalSyntheticLambda0(21))));
                        }
                        if (!cursor.isNull(6)) {
                            eventBuilder.mMenu = Integer.valueOf(cursor.getInt(6));
                        }
                        list.add(new AutoValue_PersistedEvent(eventId, transportContext, eventBuilder.build_2()));
                    } else {
                        // A row without a transport name stops the whole read with
                        // NullPointerException; events added before it stay in the list.
                        throw new NullPointerException("Null transportName");
                    }
                }
                return null;
            }
            // Builds client metrics. Dropped-event rows (log source, reason code, count) are
            // grouped per log source into the captured map and turned into per-source metrics. The
            // time window, storage size and package name are added, and everything is collected in
            // the fields of the captured MetadataRepo.
            default: {
                SQLiteEventStore store = (SQLiteEventStore) this.f$0;
                Map map = (Map) this.f$1;
                MetadataRepo metricsBuilder = (MetadataRepo) this.f$2;
                Cursor cursor = (Cursor) argument;
                Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    LogEventDropped$Reason reason = LogEventDropped$Reason.REASON_UNKNOWN;
                    // Codes 1 to 6 map to fixed reasons and 0 stays REASON_UNKNOWN; any other code
                    // is logged and also kept as REASON_UNKNOWN, so no row is skipped.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = LogEventDropped$Reason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = LogEventDropped$Reason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = LogEventDropped$Reason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = LogEventDropped$Reason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = LogEventDropped$Reason.SERVER_ERROR;
                        } else {
                            ExceptionsKt.d(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    long droppedCount = cursor.getLong(2);
                    // Rows with the same log source are appended to one list, so repeated sources
                    // accumulate rather than replace each other.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList());
                    }
                    ((List) map.get(logSource)).add(new LogEventDropped(droppedCount, reason));
                }
                // Each map entry becomes one LogSourceMetrics added to the list held in
                // mEmojiCharArray, including entries the map already held before this call.
                for (Object item : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    int logSourceClinit = LogSourceMetrics.$r8$clinit;
                    ArrayList arrayList = new ArrayList();
                    String logSource = (String) entry.getKey();
                    List droppedEvents = (List) entry.getValue();
                    LogSourceMetrics logSourceMetrics = new LogSourceMetrics(logSource, Collections.unmodifiableList(droppedEvents));
                    ((List) metricsBuilder.mEmojiCharArray).add(logSourceMetrics);
                }
                // The time window is read in its own transaction from last_metrics_upload_ms, and
                // the callback gets the current time from wallClock.
                long time = ((UptimeClock) store.wallClock).getTime();
                SQLiteDatabase db = store.getDb();
                db.beginTransaction();
                TimeWindow timeWindow;
                try {
                    timeWindow = (TimeWindow) SQLiteEventStore.tryWithCursor(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new SQLiteEventStore$$ExternalSyntheticLambda3(time, 1));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                metricsBuilder.mMetadataList = timeWindow;
                int globalMetricsClinit = GlobalMetrics.$r8$clinit;
                zzb storageMetricsBuilder = new zzb(14);
                // Storage metrics report current bytes (page count times page size) against the
                // maximum of the DEFAULT config, not this store's config.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
                AutoValue_EventStoreConfig defaultConfig = AutoValue_EventStoreConfig.DEFAULT;
                storageMetricsBuilder.zza_3 = new StorageMetrics(pageCount * pageSize, defaultConfig.maxStorageSizeInBytes);
                metricsBuilder.mRootNode = new GlobalMetrics((StorageMetrics) storageMetricsBuilder.zza_3);
                // The result is built from the four parts set above: time window, log source list,
                // global metrics and package name.
                metricsBuilder.mTypeface = (String) store.packageName.get();
                return new ClientMetrics((TimeWindow) metricsBuilder.mMetadataList, Collections.unmodifiableList((List) metricsBuilder.mEmojiCharArray), (GlobalMetrics) metricsBuilder.mRootNode, (String) metricsBuilder.mTypeface);
            }
        }
    }

    /**
     * Takes the activated config from the captured task. When it is non-null, the object in
     * mEmojiCharArray derives the active rollouts state, and a task posted on the executor in
     * mRootNode delivers it to the listener. A FirebaseRemoteConfigException is logged as a
     * warning, and the method returns normally.
     */
    @Override
    public void onSuccess(Object result) {
        MetadataRepo subscriptionsHandler = (MetadataRepo) this.f$0;
        Task task = (Task) this.f$1;
        CrashlyticsRemoteConfigListener listener = (CrashlyticsRemoteConfigListener) this.f$2;
        ConfigContainer configContainer = (ConfigContainer) result;
        try {
            ConfigContainer activatedContainer = (ConfigContainer) task.getResult();
            if (activatedContainer != null) {
                AutoValue_RolloutsState activeRolloutsState = ((zzc) subscriptionsHandler.mEmojiCharArray).getActiveRolloutsState(activatedContainer);
                ((Executor) subscriptionsHandler.mRootNode).execute(new RolloutsStateSubscriptionsHandler$$ExternalSyntheticLambda0(listener, activeRolloutsState, 1));
            }
        } catch (FirebaseRemoteConfigException e) {
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
        }
    }

    /**
     * Forwards to QuasaviaPaymentMethod with the app-side payment method in f$0, the API payment
     * method in f$1 and the activity in f$2.
     */
    @Override
    public void run() {
        QuasaviaPaymentMethod.$r8$lambda$L3lvvSb4mN7p68aBtqZuVS08dkg((QuasaviaPaymentMethod) this.f$0, (ru.syrolia.order.api.payment.preview.payment.QuasaviaPaymentMethod) this.f$1, (BaseOrderActivity) this.f$2);
    }

    /**
     * Starts the ticket download for the order in f$2, using the API in f$0 and the context in
     * f$1; these positions match the constructor that sets id 13.
     */
    @Override
    public void subscribe(ObservableCreate$CreateEmitter emitter) {
        TicketsContentProvider.$r8$lambda$9e_zHopO7tMzA4R47uxNC4C7KjM((TrainOrder) this.f$2, (ApiInterface) this.f$0, (Context) this.f$1, emitter);
    }

    /**
     * Both cases read two captured tasks and return a new Task, never throwing for a failed input
     * task.
     */
    @Override
    public Object then(Task task) {
        switch (this.$r8$classId) {
            // Returns a false task when the fetch failed or produced nothing, and also when the
            // activated config has the same fetchTime as the fetched one. Otherwise it stores the
            // fetched container as activated and continues on the config executor.
            case 6: {
                FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.f$0;
                Task fetchedTask = (Task) this.f$1;
                Task activatedTask = (Task) this.f$2;
                if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                    ConfigContainer fetchedContainer = (ConfigContainer) fetchedTask.getResult();
                    if (activatedTask.isSuccessful()) {
                        ConfigContainer activatedContainer = (ConfigContainer) activatedTask.getResult();
                        if (activatedContainer != null && fetchedContainer.fetchTime.equals(activatedContainer.fetchTime)) {
                            return Tasks.forResult(Boolean.FALSE);
                        }
                    }
                    return remoteConfig.activatedConfigsCache.put(fetchedContainer).continueWith(remoteConfig.executor, new FirebaseRemoteConfig$$ExternalSyntheticLambda0(remoteConfig));
                }
                return Tasks.forResult(Boolean.FALSE);
            }
            // A failed token task or installation id task becomes a failed task carrying that
            // task's exception, and an IOException while opening or configuring the connection
            // does too.
            default: {
                ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) this.f$0;
                Task tokenTask = (Task) this.f$1;
                Task installationIdTask = (Task) this.f$2;
                int[] backoffDurations = ConfigRealtimeHttpClient.BACKOFF_TIME_DURATIONS_IN_MINUTES;
                if (!tokenTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.getException()));
                }
                if (!installationIdTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", installationIdTask.getException()));
                }
                HttpURLConnection connection;
                try {
                    URL url = null;
                    try {
                        String namespace = client.namespace;
                        FirebaseApp firebaseApp = client.firebaseApp;
                        firebaseApp.checkNotDeleted();
                        String applicationId = firebaseApp.options.applicationId;
                        // The project part of the path is group 1 of the app id when it matches
                        // GMP_APP_ID_PATTERN; otherwise null is formatted in.
                        Matcher matcher = ConfigRealtimeHttpClient.GMP_APP_ID_PATTERN.matcher(applicationId);
                        String format = String.format("https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/%s/namespaces/%s:streamFetchInvalidations", matcher.matches() ? matcher.group(1) : null, namespace);
                        url = new URL(format);
                    } catch (MalformedURLException e) {
                        Log.e("FirebaseRemoteConfig", "URL is malformed");
                    }
                    connection = (HttpURLConnection) url.openConnection();
                    String token = ((AutoValue_InstallationTokenResult) tokenTask.getResult()).token;
                    // The request parameters carry the installation id and the auth token, and the
                    // configured connection is the task's result.
                    client.setRequestParams(connection, (String) installationIdTask.getResult(), token);
                } catch (IOException e) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                }
                return Tasks.forResult(connection);
            }
        }
    }

    /**
     * Id 13: captures for subscribe, with the API in f$0, the context in f$1 and the order in f$2.
     */
    public AddToCalendarAction$$ExternalSyntheticLambda0(Context context, ApiInterface api, TrainOrder order) {
        this.$r8$classId = 13;
        this.f$2 = order;
        this.f$0 = api;
        this.f$1 = context;
    }

    /**
     * Id 12: captures for accept case 12, with the emitter in f$1 and the order in f$2, the
     * reverse of the parameter order.
     */
    public AddToCalendarAction$$ExternalSyntheticLambda0(Context context, TrainOrder order, ObservableEmitter emitter) {
        this.$r8$classId = 12;
        this.f$0 = context;
        this.f$2 = order;
        this.f$1 = emitter;
    }
}
