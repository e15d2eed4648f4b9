/*
 * Bundles many unrelated small callbacks into one class. An integer chosen at construction picks
 * which branch of each interface method runs, so one object can serve as a Crashlytics JSON object
 * parser, an RxJava consumer or action, a Tasks continuation or failure listener, a fragment or
 * view-binding factory, or a value mapper. Each interface method switches on that id, and its
 * default branch catches every id it does not list, so any id yields some result in every method.
 * No state is shared between instances, and the parsers only advance the JsonReader they are
 * given.
 */
package ru.syrolia.tickets.ui.view;

import _COROUTINE._BOUNDARY$$ExternalSyntheticOutline0;

import android.util.Base64;
import android.util.JsonReader;
import android.view.LayoutInflater;

import androidx.arch.core.util.Function;
import androidx.emoji2.text.MetadataRepo;
import androidx.viewbinding.ViewBinding;

import coil.request.RequestService;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.fido.fido2.zzc;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_ApplicationExitInfo_BuildIdMappingForArch;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_FilesPayload_File;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_RolloutAssignment_RolloutVariant;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.fensanix.sdk.Jivo;
import com.fensanix.sdk.di.JivoSdkComponent;
import com.fensanix.sdk.model.repository.agent.AgentState;
import com.fensanix.sdk.model.repository.chat.ChatState;
import com.fensanix.sdk.ui.chat.JivoChatViewModel;
import com.fensanix.sdk.ui.chat.items.ContactFormEntry;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import kotlin.ExceptionsKt;

import dravolix.fragment.BaseBindingFragment;

import ru.syrolia.common.function.Supplier;
import ru.syrolia.databinding.CarViewFragmentBinding;
import ru.syrolia.databinding.SelectDateActivityBinding;
import ru.syrolia.railways.search.RailwaySearchFragment;
import ru.syrolia.tickets.ui.list.ArchiveTicketsListFragment;
import ru.syrolia.tickets.ui.list.TicketsListFragment;
import ru.syrolia.timetable.monitoring.messaging.MonitoringCancelService;
import ru.syrolia.timetable.monitoring.messaging.MonitoringNotifyService;
import ru.syrolia.timetable.monitoring.ui.MonitoringFragment;
import ru.syrolia.timetable.search.train.ui.TrainSearchFragment;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;

/**
 * Shared implementation of several small callbacks; the class id selects which one runs.
 */
public final class TicketView$$ExternalSyntheticLambda3 implements CrashlyticsReportJsonTransform.ObjectParser,
        Transformer, Continuation, SuccessContinuation, OnFailureListener, Function, Supplier, Consumer,
        BaseBindingFragment.BindingFactory, Action {
    /**
     * Selects the branch every method runs; it is set once in the constructor and never changes,
     * so one instance always behaves the same way.
     */
    public final int $r8$classId;

    /**
     * Task continuation that ignores the finished task and returns a fixed integer: 403 for id 12,
     * -1 for any other id.
     */
    @Override
    public Object then(Task task) {
        switch (this.$r8$classId) {
            case 12: {
                Object lock = FcmBroadcastProcessor.lock;
                return 403;
            }
            default: {
                Object lock = FcmBroadcastProcessor.lock;
                return -1;
            }
        }
    }

    /**
     * The id alone decides behaviour and is not checked here, so an id not listed in a method
     * falls into that method's default branch.
     */
    public TicketView$$ExternalSyntheticLambda3(int classId) {
        this.$r8$classId = classId;
    }

    /**
     * RxJava consumer. Id 0 discards the value; ids 3, 6 and 8 and the default cast the value to
     * Throwable and hand it to a handler in the order route fragment, the monitoring cancel
     * service, the monitoring notify service or the train view activity, so a non-Throwable value
     * with those ids fails with ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                return;
            case 3:
                OrderRouteFragment.$r8$lambda$E0DOSMWI0gjSYnhd1Z0tnhyeqnE((Throwable) obj);
                return;
            case 6:
                MonitoringCancelService.$r8$lambda$FpvAcW25lHbkq0s_9VrNmfKuvzY((Throwable) obj);
                return;
            case 8:
                MonitoringNotifyService.$r8$lambda$za6GiUIWeLCTJAICl_wggrDqS1Q((Throwable) obj);
                return;
            default:
                TrainViewActivity.$r8$lambda$R5EuBZR_cByu_mfxNs1AR9GIY1Y((Throwable) obj);
                return;
        }
    }

    /**
     * Mapper that turns chat, contact-form, crash-report or messaging objects into a list, a byte
     * array or a Boolean; the Boolean branches combine state flags into one condition.
     */
    @Override
    public final Object apply(Object obj) {
        // Shared result for the Boolean branches; it starts false so a null state or any failed
        // condition yields false.
        boolean z = false;
        switch (this.$r8$classId) {
            case 0:
                return ((AgentState) obj).getAgents();
            case 11: {
                // Encodes the whole report as JSON text and returns that text as UTF-8 bytes.
                CrashlyticsReport report = (CrashlyticsReport) obj;
                return CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
            }
            case 14: {
                MessagingClientEventExtension extension = (MessagingClientEventExtension) obj;
                // Encodes into memory; if the encoder throws, whatever was written before the
                // exception is still returned.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    ProtoEncoderDoNotUse.ENCODER.encode(extension, stream);
                } catch (IOException e) {
                    // writing into an in-memory stream; nothing to handle
                }
                return stream.toByteArray();
            }
            case 19: {
                ChatState state = (ChatState) obj;
                // True when the chat is blacklisted or sanctioned; for example blacklisted false
                // and sanctioned true gives true.
                if (state.getBlacklisted() || state.getSanctioned()) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
            case 20: {
                JivoChatViewModel.CanSendState state = (JivoChatViewModel.CanSendState) obj;
                // Sending is allowed only for a non-null state with a message typed, a connection
                // and no message still pending; if any one fails the result is false.
                if (state != null && state.hasMessage && state.hasConnection && !state.hasPendingMessage) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
            // Ids 21 and 26 return the input unchanged, only checking at runtime that it is a
            // Boolean.
            case 21:
                return (Boolean) obj;
            case 22:
                // True when the pending state holds no message.
                return Boolean.valueOf(((JivoChatViewModel.MessagesState) obj).pendingState.getMessage() == null);
            case 23: {
                JivoChatViewModel.CanAttachState state = (JivoChatViewModel.CanAttachState) obj;
                // Attaching needs a non-null state that is not loading, has a connection and has
                // no pending message.
                if (state != null && !state.isLoading && state.hasConnection && !state.hasPendingMessage) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
            case 24:
                return Boolean.valueOf(((ContactFormEntry) obj).state.getHasSentContactInfo());
            case 25: {
                ContactFormItemViewModel.CanSendState state = (ContactFormItemViewModel.CanSendState) obj;
                // The contact form may be sent only once: the state must be non-null, not yet
                // sent, and name, phone and email must all be valid. For example, all three valid
                // but already sent gives false.
                if (state != null && !state.hasSentContactForm && state.isNameValid && state.isPhoneValid && state.isEmailValid) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
            case 26:
                return (Boolean) obj;
            // Ids 27, 28 and the default each expose one validity flag, so each input can be
            // observed separately; the default covers id 29 and any other unlisted id.
            case 27:
                return Boolean.valueOf(((ContactFormItemViewModel.CanSendState) obj).isNameValid);
            case 28:
                return Boolean.valueOf(((ContactFormItemViewModel.CanSendState) obj).isPhoneValid);
            default:
                return Boolean.valueOf(((ContactFormItemViewModel.CanSendState) obj).isEmailValid);
        }
    }

    /**
     * Binding factory: id 4 inflates the car view fragment binding, any other id the select-date
     * activity binding.
     */
    @Override
    public final ViewBinding inflate(LayoutInflater layoutInflater) {
        switch (this.$r8$classId) {
            case 4:
                return CarViewFragmentBinding.inflate(layoutInflater);
            default:
                return SelectDateActivityBinding.inflate(layoutInflater);
        }
    }

    /**
     * Crashlytics JSON object parser. Each id reads one report sub-object, so the reader must be
     * at the start of that object, or where the delegate expects for the delegating ids. Unknown
     * keys are skipped, so extra fields do not break parsing, and a repeated key overwrites the
     * earlier value.
     */
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        switch (this.$r8$classId) {
            case 1: {
                // Holds the file's name and contents while the keys arrive in any order.
                zzc file = new zzc(22);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    if (!name.equals("filename")) {
                        if (!name.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            // Decodes the Base64 text into the raw file bytes.
                            byte[] contents = Base64.decode(jsonReader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                            file.zzb = contents;
                        }
                    } else {
                        String filename = jsonReader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                        file.zza_3 = filename;
                    }
                }
                jsonReader.endObject();
                // Collects the name of every absent required field so one exception reports all of
                // them; with neither key present the message reads "Missing required properties:
                // filename contents".
                String missing = "";
                if ((String) file.zza_3 == null) {
                    missing = " filename";
                }
                if ((byte[]) file.zzb == null) {
                    missing = missing.concat(" contents");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return new AutoValue_CrashlyticsReport_FilesPayload_File((String) file.zza_3, (byte[]) file.zzb);
            }
            case 2: {
                // Accumulates a rollout assignment's fields; the result is built from whatever the
                // loop filled in.
                MetadataRepo rolloutAssignment = new MetadataRepo(19);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "parameterKey": {
                            String parameterKey = jsonReader.nextString();
                            if (parameterKey == null) {
                                throw new NullPointerException("Null parameterKey");
                            }
                            rolloutAssignment.mEmojiCharArray = parameterKey;
                            break;
                        }
                        case "templateVersion":
                            rolloutAssignment.mTypeface = jsonReader.nextLong();
                            break;
                        case "rolloutVariant": {
                            // The nested rollout variant is parsed inline, with the same
                            // skip-unknown and missing-field rules as the outer objects.
                            jsonReader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (jsonReader.hasNext()) {
                                String variantName = jsonReader.nextName();
                                if (!variantName.equals("variantId")) {
                                    if (!variantName.equals("rolloutId")) {
                                        jsonReader.skipValue();
                                    } else {
                                        rolloutId = jsonReader.nextString();
                                        if (rolloutId == null) {
                                            throw new NullPointerException("Null rolloutId");
                                        }
                                    }
                                } else {
                                    variantId = jsonReader.nextString();
                                    if (variantId == null) {
                                        throw new NullPointerException("Null variantId");
                                    }
                                }
                            }
                            jsonReader.endObject();
                            // For example, a variant with only variantId throws "Missing required
                            // properties: rolloutId".
                            String missing = rolloutId == null ? " rolloutId" : "";
                            if (variantId == null) {
                                missing = missing.concat(" variantId");
                            }
                            if (!missing.isEmpty()) {
                                throw new IllegalStateException("Missing required properties:".concat(missing));
                            }
                            rolloutAssignment.mMetadataList = new AutoValue_CrashlyticsReport_Session_Event_RolloutAssignment_RolloutVariant(rolloutId, variantId);
                            break;
                        }
                        case "parameterValue": {
                            String parameterValue = jsonReader.nextString();
                            if (parameterValue == null) {
                                throw new NullPointerException("Null parameterValue");
                            }
                            rolloutAssignment.mRootNode = parameterValue;
                            break;
                        }
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return rolloutAssignment.build_4();
            }
            // Ids 3 and 4 both delegate to the same parser in the transform class.
            case 3:
                return CrashlyticsReportJsonTransform.$r8$lambda$xcqRtqatafHDts0kwSCvKzZoURs(jsonReader);
            case 4:
                return CrashlyticsReportJsonTransform.$r8$lambda$xcqRtqatafHDts0kwSCvKzZoURs(jsonReader);
            case 5:
                return CrashlyticsReportJsonTransform.parseProcessDetails(jsonReader);
            // Build-id mapping for one native library architecture; all three string fields are
            // required.
            case 6: {
                jsonReader.beginObject();
                String arch = null;
                String libraryName = null;
                String buildId = null;
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "libraryName":
                            libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            break;
                        case "arch":
                            arch = jsonReader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            break;
                        case "buildId":
                            buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Missing names are reported in arch, libraryName, buildId order whatever the key
                // order in the JSON; for example, only libraryName present appends " arch buildId"
                // to the message.
                String missing = "";
                if (arch == null) {
                    missing = " arch";
                }
                if (libraryName == null) {
                    missing = missing.concat(" libraryName");
                }
                if (buildId == null) {
                    missing = _BOUNDARY$$ExternalSyntheticOutline0.m(missing, " buildId");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return new AutoValue_CrashlyticsReport_ApplicationExitInfo_BuildIdMappingForArch(arch, libraryName, buildId);
            }
            case 7: {
                // Accumulates a thread entry: its frames, name and importance.
                RequestService requestService = new RequestService(27);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "frames": {
                            // Each element of the frames array is parsed by a new instance with id
                            // 9, which delegates to the frame parser in the transform class.
                            List frames = CrashlyticsReportJsonTransform.parseArray(jsonReader, new TicketView$$ExternalSyntheticLambda3(9));
                            if (frames == null) {
                                throw new NullPointerException("Null frames");
                            }
                            requestService.hardwareBitmapService = frames;
                            break;
                        }
                        case "name": {
                            String threadName = jsonReader.nextString();
                            if (threadName == null) {
                                throw new NullPointerException("Null name");
                            }
                            requestService.imageLoader = threadName;
                            break;
                        }
                        case "importance":
                            requestService.systemCallbacks = jsonReader.nextInt();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return requestService.build_4();
            }
            case 8: {
                // Accumulates a binary image: name, size, decoded uuid and base address.
                MetadataRepo binaryImage = new MetadataRepo(17);
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    switch (name) {
                        case "name": {
                            String imageName = jsonReader.nextString();
                            if (imageName == null) {
                                throw new NullPointerException("Null name");
                            }
                            binaryImage.mRootNode = imageName;
                            break;
                        }
                        case "size":
                            binaryImage.mEmojiCharArray = jsonReader.nextLong();
                            break;
                        case "uuid":
                            // The uuid arrives Base64-encoded and is stored as the decoded bytes
                            // read as UTF-8 text.
                            binaryImage.mTypeface = new String(Base64.decode(jsonReader.nextString(), 2), CrashlyticsReport.UTF_8);
                            break;
                        case "baseAddress":
                            binaryImage.mMetadataList = jsonReader.nextLong();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return binaryImage.build_3();
            }
            // Id 9 and the default both delegate to the frame parser, so any unlisted id parses a
            // frame.
            case 9:
                return CrashlyticsReportJsonTransform.$r8$lambda$4s8CoJuYX6GniCnSQ9blv_x0UAE(jsonReader);
            default:
                return CrashlyticsReportJsonTransform.$r8$lambda$4s8CoJuYX6GniCnSQ9blv_x0UAE(jsonReader);
        }
    }

    /**
     * RxJava action: id 5 runs the monitoring cancel service callback, any other id the monitoring
     * notify service callback.
     */
    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 5:
                MonitoringCancelService.$r8$lambda$7rszl_zsdlCOHiyWp3cGxuy2DQY();
                return;
            default:
                MonitoringNotifyService.$r8$lambda$9wmnHUwXmcDsnnOas8rXiXT8HqQ();
                return;
        }
    }

    /**
     * Success continuation that drops its input, a config container for id 15 and a fetch response
     * otherwise, and returns an already completed task with a null result. The cast still throws
     * if the input type does not match the id.
     */
    @Override
    public final Task then(Object obj) {
        switch (this.$r8$classId) {
            case 15: {
                ConfigContainer config = (ConfigContainer) obj;
                return Tasks.forResult(null);
            }
            default: {
                ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) obj;
                return Tasks.forResult(null);
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        ExceptionsKt.checkNotNullParameter(exc, "it");
        JivoSdkComponent jivoSdkComponent = Jivo.jivoSdkComponent;
        new Throwable(exc);
    }

    /**
     * Fragment supplier. Ids 1 and 2 and the default construct a new tickets list, archive tickets
     * list or monitoring fragment on each call; ids 9 and 10 use the train and railway search
     * fragments' factory methods.
     */
    @Override
    public final Object get() {
        switch (this.$r8$classId) {
            case 1:
                return new TicketsListFragment();
            case 2:
                return new ArchiveTicketsListFragment();
            case 9:
                return TrainSearchFragment.newInstance();
            case 10:
                return RailwaySearchFragment.newInstance();
            default:
                return new MonitoringFragment();
        }
    }
}
