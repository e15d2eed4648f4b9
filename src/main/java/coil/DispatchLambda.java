/*
 * Bundles many small callbacks into one class, with an integer classId fixed at construction
 * choosing which body runs inside each interface method. Callers create an instance with an id and
 * hand it wherever one of the implemented callback types is expected. Methods that depend on the
 * id switch on it, and any id not listed there falls to that method's default branch. The same
 * number means different things in different methods, so an id only has meaning together with the
 * interface it is called through. The transport-context query in apply builds a second instance
 * with id 17 to read its cursor.
 */
package coil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;
import android.view.LayoutInflater;

import androidx.appcompat.widget.TooltipPopup;
import androidx.arch.core.util.Function;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;

import coil.request.RequestService;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.Lazy;
import com.google.firebase.components.Qualified;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.AutoValue_LibraryVersion;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

import dravolix.fragment.BaseBindingFragment;

import ru.syrolia.common.function.Supplier;
import ru.syrolia.databinding.ActivityPersonEditBinding;
import ru.syrolia.databinding.QuasaviaCardInputFragmentBinding;
import ru.syrolia.databinding.QuasaviaCardSelectedBinding;
import ru.syrolia.databinding.QuasaviaProgressFragmentBinding;
import ru.syrolia.databinding.QuasaviaSelectCardFragmentBinding;
import ru.syrolia.databinding.FragmentLoginMainBinding;
import ru.syrolia.databinding.FragmentLoginPhoneBinding;
import ru.syrolia.databinding.FragmentLoginRzdBinding;
import ru.syrolia.databinding.OrderActivityPreviewBinding;
import ru.syrolia.databinding.PreferenceAccountDeleteDialogBinding;
import ru.syrolia.databinding.SupportAboutAppFragmentBinding;
import ru.syrolia.login.methods.sms.PhoneCheckFragment;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.payment.OrderPaymentChecker;
import ru.syrolia.order.ui.FailedPaymentFragment;
import ru.syrolia.order.ui.views.OrderTimerView;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.support.ui.AppInfoFragment;
import ru.syrolia.support.ui.ChangelogFragment;
import ru.syrolia.support.ui.ContactsFragment;

// One shared lambda class; classId selects which lambda body each method runs.
public final class DispatchLambda implements DoubleFunction, Function, TransportScheduleCallback, SQLiteEventStore.Function, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, ComponentRegistrarProcessor, Deferred.DeferredHandler, CrashlyticsReportJsonTransform.ObjectParser, ComponentFactory, BaseBindingFragment.BindingFactory, OnSuccessListener, Action, Consumer, Supplier {
   /**
    * Selector read by the switching methods; it is final, so one instance always runs the same
    * branch of each method. Any int is accepted, and ids with no case of their own reach the
    * default branch.
    */
   public final int classId;

   /**
    * Only stores the id; nothing checks that it matches a case in the method that will later be
    * called.
    */
   public DispatchLambda(int classId) {
      this.classId = classId;
   }

   /**
    * Error callback: the cast happens before the switch, so every id expects a Throwable, and any
    * other argument type fails with ClassCastException before any branch runs.
    */
   @Override
   public void accept(Object value) {
      int id = this.classId;
      Throwable error = (Throwable) value;
      switch(id) {
      case 6:
         BaseOrderActivity.$r8$lambda$kNF1xeTEPQ2kbG0QCqa3BiL9Fvw(error);
         return;
      case 7:
         OrderPaymentChecker.$r8$lambda$x9S4RPZ8CXliJBNDxoqnlxN_1zI(error);
         return;
      case 14:
         FailedPaymentFragment.$r8$lambda$v5nA3j206lTW9hd3Mi1G9QNTtdY(error);
         return;
      case 17:
         OrderTimerView.FinishAction.$r8$lambda$NAq72haz8rsJKByhKoANYLcys1s(error);
         return;
      case 19:
         PersonRepository.$r8$lambda$s8GBf2H_WF_Ap4grPOSEa86EcxU(error);
         return;
      case 21:
         PersonRepository.$r8$lambda$RuBfF_qNfcaUY_XEzSGlDg0F5nw(error);
         return;
      case 23:
         PersonRepository.$r8$lambda$6SpDl2sis9CjzAOFNNCDYgUqNVM(error);
         return;
      // Catches every id not listed above, including ids intended for the other interfaces.
      default:
         PersonRepository.$r8$lambda$zgRc3Nr3qYP_3fmdfbhOsJwK1_Y(error);
         return;
      }
   }

   /**
    * Multi-purpose function: depending on the id it queries a database or statement, reads a
    * cursor, builds the transport-context list, or throws a synchronization error.
    */
   @Override
   public Object apply(Object value) {
      int id = this.classId;
      Long noValue = null;
      boolean hasRows = true;
      switch(id) {
      case 4:
         return ((SupportSQLiteDatabase) value).isWriteAheadLoggingEnabled();
      case 5:
         return ((SupportSQLiteDatabase) value).inTransaction();
      case 6:
         return ((SupportSQLiteDatabase) value).getAttachedDbs();
      case 7: {
         SupportSQLiteDatabase database = (SupportSQLiteDatabase) value;
         // Returns null for this id whatever the database is, so callers must accept a null
         // result.
         return null;
      }
      case 8:
         return ((SupportSQLiteDatabase) value).getPath();
      case 9:
         // Returns the number of rows changed by the statement, boxed as the Object result.
         return ((SupportSQLiteStatement) value).executeUpdateDelete();
      case 10:
         // Returns the row id produced by the insert, boxed as a Long.
         return ((SupportSQLiteStatement) value).executeInsert();
      case 13: {
         SQLiteDatabase database = (SQLiteDatabase) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         // DISTINCT keeps one row per transport context even when many events point at it, so
         // contexts with no events are left out. An empty String array means the query has no
         // bound arguments. The cursor is read by the id-17 branch below.
         return (List) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
               new String[0]), new DispatchLambda(17));
      }
      case 14: {
         Throwable error = (Throwable) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         // Never returns normally; the timeout cause is kept as the exception's cause so callers
         // can still inspect it.
         throw new SynchronizationException("Timed out while trying to open db.", error);
      }
      case 15: {
         Cursor cursor = (Cursor) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         // An empty cursor yields 0 rather than null, unlike the id-20 branch below, which yields
         // null.
         return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
      }
      case 16: {
         Throwable error = (Throwable) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         throw new SynchronizationException("Timed out while trying to acquire the lock.", error);
      }
      case 17: {
         Cursor cursor = (Cursor) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         ArrayList list = new ArrayList<>();
         while (cursor.moveToNext()) {
            // Column indexes follow the SELECT order of the id-13 query: 1 is backend_name, 2 is
            // priority, 3 is extras. Column 0 (_id) is never read.
            RequestService service = AutoValue_TransportContext.builder();
            service.setBackendName(cursor.getString(1));
            service.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
            String extras = cursor.getString(3);
            // Extras are stored as Base64 text and decoded with flag 0, the default alphabet. A
            // NULL column stays null instead of becoming an empty array.
            service.systemCallbacks = extras == null ? null : Base64.decode(extras, 0);
            list.add(service.build());
         }
         return list;
      }
      case 18: {
         Cursor cursor = (Cursor) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         // True when the cursor has at least one row. It uses the row count, so the cursor
         // position does not move.
         return cursor.getCount() <= 0 ? false : hasRows;
      }
      case 19:
         // Advances the cursor and reports whether a row was there. Calling it again moves on to
         // the next row.
         return ((Cursor) value).moveToNext();
      case 20: {
         Cursor cursor = (Cursor) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         // An empty cursor yields null, so a missing value can be told apart from a stored zero.
         return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : noValue;
      }
      default: {
         // Concatenates the blobs of all rows into a single byte array.
         Cursor cursor = (Cursor) value;
         Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
         ArrayList list = new ArrayList<>();
         // Two passes: the first collects each blob and sums the lengths so the result can be
         // sized once. For rows of 3 and 2 bytes the total is 5, and the second blob is copied at
         // offset 3. An empty cursor gives a zero-length array.
         int totalLength = 0;
         while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            list.add(blob);
            totalLength += blob.length;
         }
         byte[] result = new byte[totalLength];
         int offset = 0;
         for (int index = 0; index < list.size(); index++) {
            byte[] chunk = (byte[]) list.get(index);
            System.arraycopy(chunk, 0, result, offset, chunk.length);
            offset += chunk.length;
         }
         return result;
      }
      }
   }

   /**
    * Component factory: most ids hand the container to a registrar's factory, while the executor
    * ids return shared executors.
    */
   @Override
   public Object create(TooltipPopup popup) {
      switch(this.classId) {
      case 0:
         return AbtRegistrar.$r8$lambda$3USTY8KnDrWGbMR1g4fhgVI5TdM(popup);
      case 1:
         // Each executor id reads a different lazily created scheduled executor held by
         // ExecutorsRegistrar.
         return (ScheduledExecutorService) ExecutorsRegistrar.BG_EXECUTOR.get();
      case 2:
         return (ScheduledExecutorService) ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
      case 3:
         return (ScheduledExecutorService) ExecutorsRegistrar.LITE_EXECUTOR.get();
      case 4: {
         Lazy lazy = ExecutorsRegistrar.BG_EXECUTOR;
         return UiExecutor.INSTANCE;
      }
      case 5:
         return TransportRegistrar.$r8$lambda$cPZPPfWZLxVwhtSgzJNU9TpSidE(popup);
      case 6:
         return FirebaseInstallationsRegistrar.$r8$lambda$S_TGqLUnPeNlFWH4x9vB3gPxkgs(popup);
      case 7:
         return FirebaseMessagingRegistrar.$r8$lambda$mnyerHGo6RZM3xcn1FE3fapbktk(popup);
      case 8: {
         // Collects every library-version entry registered in the container and passes it to the
         // user-agent publisher.
         Set versionExtractor = popup.setOf(Qualified.unqualified(AutoValue_LibraryVersion.class));
         DFS.VisitedWithSet visitedWithSet = DFS.VisitedWithSet.INSTANCE;
         // Double-checked creation of the shared instance: the field is read again under the class
         // lock, so two racing threads still store only one instance.
         if (visitedWithSet == null) {
            synchronized (DFS.VisitedWithSet.class) {
               visitedWithSet = DFS.VisitedWithSet.INSTANCE;
               if (visitedWithSet == null) {
                  visitedWithSet = new DFS.VisitedWithSet(1);
                  DFS.VisitedWithSet.INSTANCE = visitedWithSet;
               }
            }
         }
         return new DefaultUserAgentPublisher(versionExtractor, visitedWithSet);
      }
      case 9:
         return FirebaseSessionsRegistrar.$r8$lambda$JITndpZCWeA0w9BDlkcI3l22oGY(popup);
      case 10:
         return FirebaseSessionsRegistrar.$r8$lambda$7iASc30mC7EdZM7I_OQ831gjIS0(popup);
      case 11:
         return FirebaseSessionsRegistrar.$r8$lambda$J6pcab_GxE8t9JtJBGmZvMUipGc(popup);
      case 12:
         return FirebaseSessionsRegistrar.$r8$lambda$lQmicvH5m7EC8I4trkeatnIrMEc(popup);
      case 13:
         return FirebaseSessionsRegistrar.$r8$lambda$I5ihp9TzyhW6n_fvGrRuWG3_PSA(popup);
      default:
         return FirebaseSessionsRegistrar.$r8$lambda$6fUbsP5ilY_dA_BDhkpOWSVPkis(popup);
      }
   }

   /**
    * Every call returns a new fragment instance. Ids 26 and 27 have their own cases, and any other
    * id gives the changelog fragment.
    */
   @Override
   public Object get() {
      switch(this.classId) {
      case 26:
         return new AppInfoFragment();
      case 27:
         return new ContactsFragment();
      default:
         return new ChangelogFragment();
      }
   }

   @Override
   public void handle(Provider provider) {
   }

   /**
    * Binding factory: maps the id to a generated view-binding class and inflates it with the
    * caller's inflater.
    */
   @Override
   public ViewBinding inflate(LayoutInflater inflater) {
      switch(this.classId) {
      case 0:
         return FragmentLoginMainBinding.inflate(inflater);
      case 1:
         return FragmentLoginRzdBinding.inflate(inflater);
      case 3:
         return FragmentLoginPhoneBinding.inflate(inflater);
      case 4:
         return PreferenceAccountDeleteDialogBinding.inflate(inflater);
      case 8:
         return QuasaviaCardInputFragmentBinding.inflate(inflater);
      case 9:
         return QuasaviaProgressFragmentBinding.inflate(inflater);
      case 10:
         return QuasaviaSelectCardFragmentBinding.inflate(inflater);
      case 11:
         return QuasaviaCardSelectedBinding.inflate(inflater);
      case 15:
         return OrderActivityPreviewBinding.inflate(inflater);
      case 25:
         return ActivityPersonEditBinding.inflate(inflater);
      // Any id without its own case, for example 2, inflates the about-app binding.
      default:
         return SupportAboutAppFragmentBinding.inflate(inflater);
      }
   }

   /**
    * Transfer function selected by id. Ids 1 and 2 are the sRGB encode and decode curves, applied
    * to the magnitude with the sign copied back, so negative inputs mirror positive ones.
    */
   @Override
   public double invoke(double value) {
      switch(this.classId) {
      case 1: {
         // sRGB: encoded value from linear value
         float[] primaries = ColorSpaces.SrgbPrimaries;
         double magnitude;
         if (value < 0.0) {
            magnitude = -value;
         } else {
            magnitude = value;
         }
         // Example: a linear 0.214 is above the threshold, and (0.214^(1/2.4) − 0.0521) / 0.9479 ≈
         // 0.5. Below the threshold the linear segment applies, dividing by 0.0774, which is the
         // same as multiplying by 12.92.
         return Math.copySign(magnitude >= 0.0031308049535603718
               ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
               : magnitude / 0.07739938080495357, value);
      }
      case 2: {
         // sRGB: linear value from encoded value
         float[] primaries = ColorSpaces.SrgbPrimaries;
         double magnitude;
         if (value < 0.0) {
            magnitude = -value;
         } else {
            magnitude = value;
         }
         return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
               : 0.07739938080495357 * magnitude, value);
      }
      default:
         // Any other id passes the value through unchanged.
         return value;
      }
   }

   @Override
   public void onSchedule(Exception error) {
   }

   /**
    * Ignores the id and always forwards to the phone-check handler. The result is cast to Void, so
    * anything other than null would fail the cast.
    */
   @Override
   public void onSuccess(Object result) {
      PhoneCheckFragment.$r8$lambda$gJ4UzAxIbm6FAciQMaaHF7eYk_A((Void) result);
   }

   /**
    * Ignores the id; every instance parses one event from the reader's current position.
    */
   @Override
   public Object parse(JsonReader reader) throws IOException {
      return CrashlyticsReportJsonTransform.parseEvent(reader);
   }

   /**
    * Ignores the id and returns exactly the list the registrar reports, with no filtering.
    */
   @Override
   public List processRegistrar(ComponentRegistrar registrar) {
      return registrar.getComponents();
   }

   /**
    * Action callback with no argument; like accept, it sends any unlisted id to the default
    * branch.
    */
   @Override
   public void run() {
      switch(this.classId) {
      case 5:
         BaseOrderActivity.$r8$lambda$mgSqusInK0FbJ5NgSY0__j6DdhQ();
         return;
      case 12:
         FailedPaymentFragment.$r8$lambda$u4GJ5x08N7GUMwPBZlq_BcN2Rek();
         return;
      case 13:
         FailedPaymentFragment.$r8$lambda$M4uEQBnILeOpyWEzaEe7zlMo7YI();
         return;
      case 16:
         OrderTimerView.FinishAction.$r8$lambda$X6vkt_jjmYfeWjlGrCRgAd9dO30();
         return;
      case 18:
         PersonRepository.$r8$lambda$rA7LNuEjnNq7jYDz5tBUJOcJGw8();
         return;
      case 20:
         PersonRepository.$r8$lambda$6notmPFW2mOIOTblHfSo1R1enB4();
         return;
      default:
         PersonRepository.$r8$lambda$bwLIqLbR3BKtvb4N6u9i7VHrnLA();
         return;
      }
   }
}
