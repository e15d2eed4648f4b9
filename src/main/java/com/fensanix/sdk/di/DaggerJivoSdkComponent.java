/*
 * Root object graph of the SDK. Its constructor builds, in dependency order, the shared context,
 * storage, schedulers, parser and HTTP stack, then the network APIs, the repositories, the use
 * cases and push message handling. Most of these are wrapped in DoubleCheck, so each instance
 * holds one of each cached object. The chat and web socket child components read its public
 * provider fields directly and so share those cached objects. A provider must exist before any
 * later line passes it on, which fixes the order of the constructor's steps.
 */
package com.fensanix.sdk.di;

import com.fensanix.sdk.di.modules.DbModule;
import com.fensanix.sdk.di.modules.DbModule_ProvideSdkDbFactory;
import com.fensanix.sdk.di.modules.NetworkModule;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideCallAdapterFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideConverterFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideJivoRetrofitFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideResponseFactoryFactory;
import com.fensanix.sdk.di.modules.NetworkModule_ProvideSdkApiFactory;
import com.fensanix.sdk.di.modules.ParseModule;
import com.fensanix.sdk.di.modules.ParseModule_ProvideParserFactory;
import com.fensanix.sdk.di.modules.PushMessageHandlerModule;
import com.fensanix.sdk.di.modules.SdkModule;
import com.fensanix.sdk.di.modules.SdkModule_ProvideLoggerFactory;
import com.fensanix.sdk.di.modules.SdkModule_ProvideMarkwonFactory;
import com.fensanix.sdk.logger.DebugLogger_Factory;
import com.fensanix.sdk.model.repository.agent.AgentRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.chat.ChatStateRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.contacts.ContactFormRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.media.MediaRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.pagination.PaginationRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.rating.RatingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.typing.TypingRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl_Factory;
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl_Factory;
import com.fensanix.sdk.socket.states.items.ErrorState_Factory;
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter_Factory;
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter_Factory$InstanceHolder;
import com.fensanix.sdk.support.usecase.ClearUseCase_Factory;
import com.fensanix.sdk.ui.views.JivoChatButtonViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.Provider;

public final class DaggerJivoSdkComponent implements JivoSdkComponent {
   public final DaggerJivoSdkComponent jivoSdkComponent = this;
   /**
    * The only module stored as a field. The other four modules are used only inside the
    * constructor.
    */
   public final PushMessageHandlerModule pushMessageHandlerModule;
   public final Provider provideSdkContextProvider;
   public final Provider provideSharedStorageProvider;
   public final Provider provideOkHttpClientProvider;
   public final Provider provideParserProvider;
   public final NetworkModule_ProvideConverterFactory provideConverterProvider;
   public final Provider provideSchedulersProvider;
   public final Provider provideJivoRetrofitProvider;
   public final Provider providePushApiProvider;
   public final Provider provideProfileRepositoryProvider;
   public final ErrorState_Factory updatePushTokenUseCaseProvider;
   public final Provider provideSdkApiProvider;
   public final Provider provideHistoryRepositoryProvider;
   public final Provider provideAgentRepositoryProvider;
   public final Provider provideChatStateRepositoryProvider;
   public final Provider providePaginationRepositoryProvider;
   public final Provider provideSendMessageRepositoryProvider;
   public final Provider provideTypingRepositoryProvider;
   public final Provider provideMediaApiProvider;
   public final Provider provideUploadRepositoryProvider;
   public final Provider providePendingRepositoryProvider;
   public final Provider provideTransmitterProvider;
   public final Provider provideContactFormRepositoryProvider;
   public final Provider provideRatingRepositoryProvider;
   public final ClearUseCase_Factory clearUseCaseProvider;
   public final ErrorState_Factory historyUseCaseProvider;
   public final JivoChatButtonViewModel_Factory textMessageDelegateProvider;
   public final DbModule_ProvideSdkDbFactory providePushMessageHandlerProvider;
   public final Provider provideUnsupportedRepositoryProvider;
   public final Provider provideConnectionStateRepositoryProvider;
   public final Provider provideLogsRepositoryProvider;
   public final Provider provideLoggerProvider;
   public final Provider provideMediaRepositoryProvider;
   public final Provider provideMarkwonProvider;

   public DaggerJivoSdkComponent(final SdkModule sdkModule, final ParseModule parseModule, final NetworkModule networkModule, final DbModule dbModule, final PushMessageHandlerModule pushMessageHandlerModule) {
      this.pushMessageHandlerModule = pushMessageHandlerModule;
      // SdkModule_ProvideMarkwonFactory serves four bindings, selected by integer: 2 for sdk
      // context, 3 for shared storage, 1 for schedulers and 0 for Markwon at the end. All four are
      // cached.
      this.provideSdkContextProvider = DoubleCheck.provider(new SdkModule_ProvideMarkwonFactory(sdkModule, 2));
      this.provideSharedStorageProvider = DoubleCheck.provider(new SdkModule_ProvideMarkwonFactory(sdkModule, 3));
      // The HTTP client needs context and storage, so those two come first. It uses integer 0 of a
      // factory type the chat component uses with 1 for its agent text delegate.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new NetworkModule_ProvideOkHttpClientFactory(networkModule, this.provideSdkContextProvider, this.provideSharedStorageProvider, 0));
      // The cached parser is read by the converter, the response factory, the pending, contact
      // form and rating repositories, and both child components.
      this.provideParserProvider = DoubleCheck.provider(new ParseModule_ProvideParserFactory(parseModule, 0));
      // The converter, response factory and call adapter factory are not cached. They serve only
      // as inputs to the cached network provider built after them.
      this.provideConverterProvider = new NetworkModule_ProvideConverterFactory(networkModule, this.provideParserProvider);
      this.provideSchedulersProvider = DoubleCheck.provider(new SdkModule_ProvideMarkwonFactory(sdkModule, 1));
      NetworkModule_ProvideResponseFactoryFactory responseFactory = new NetworkModule_ProvideResponseFactoryFactory(networkModule, this.provideParserProvider);
      NetworkModule_ProvideCallAdapterFactory callAdapterFactory = new NetworkModule_ProvideCallAdapterFactory(networkModule, this.provideSchedulersProvider, responseFactory);
      // The network provider needs the client, the converter and the call adapter, so it comes
      // after all three. Every API provider below receives this same cached provider.
      this.provideJivoRetrofitProvider = DoubleCheck.provider(new NetworkModule_ProvideJivoRetrofitFactory(networkModule, this.provideOkHttpClientProvider, this.provideConverterProvider, callAdapterFactory));
      DoubleCheck.provider(new NetworkModule_ProvideSdkApiFactory(networkModule, this.provideJivoRetrofitProvider, 3));
      // The API bindings share one factory type, selected by integer: 2 for push, 0 for sdk and 1
      // for media. Each is cached.
      this.providePushApiProvider = DoubleCheck.provider(new NetworkModule_ProvideSdkApiFactory(networkModule, this.provideJivoRetrofitProvider, 2));
      // The profile repository must come before the push token use case and the history and send
      // message repositories, because all three take it.
      this.provideProfileRepositoryProvider = DoubleCheck.provider(ProfileRepositoryImpl_Factory.create(this.provideSchedulersProvider, this.provideSharedStorageProvider));
      // A plain factory with integer 3 of ErrorState_Factory. The web socket component passes this
      // field to its me.id delegate.
      this.updatePushTokenUseCaseProvider = new ErrorState_Factory(this.provideSdkContextProvider, this.provideSchedulersProvider, this.provideSharedStorageProvider, this.providePushApiProvider, this.provideProfileRepositoryProvider, 3);
      this.provideSdkApiProvider = DoubleCheck.provider(new NetworkModule_ProvideSdkApiFactory(networkModule, this.provideJivoRetrofitProvider, 0));
      this.provideHistoryRepositoryProvider = DoubleCheck.provider(HistoryRepositoryImpl_Factory.create(this.provideSchedulersProvider, this.provideSharedStorageProvider, this.provideProfileRepositoryProvider));
      // The database provider exists only as a local, and the only binding here that receives it
      // is the agent repository.
      Provider sdkDbProvider = DoubleCheck.provider(new DbModule_ProvideSdkDbFactory(dbModule, this.provideSdkContextProvider, 0));
      this.provideAgentRepositoryProvider = DoubleCheck.provider(AgentRepositoryImpl_Factory.create(this.provideSchedulersProvider, sdkDbProvider));
      this.provideChatStateRepositoryProvider = DoubleCheck.provider(ChatStateRepositoryImpl_Factory.create(this.provideSharedStorageProvider, this.provideSchedulersProvider));
      this.providePaginationRepositoryProvider = DoubleCheck.provider(PaginationRepositoryImpl_Factory.create(this.provideSchedulersProvider));
      this.provideSendMessageRepositoryProvider = DoubleCheck.provider(SendMessageRepositoryImpl_Factory.create(this.provideSchedulersProvider, this.provideProfileRepositoryProvider, this.provideHistoryRepositoryProvider));
      this.provideTypingRepositoryProvider = DoubleCheck.provider(TypingRepositoryImpl_Factory.create(this.provideSchedulersProvider));
      this.provideMediaApiProvider = DoubleCheck.provider(new NetworkModule_ProvideSdkApiFactory(networkModule, this.provideJivoRetrofitProvider, 1));
      this.provideUploadRepositoryProvider = DoubleCheck.provider(UploadRepositoryImpl_Factory.create(this.provideSdkContextProvider, this.provideSchedulersProvider, this.provideMediaApiProvider, this.provideSharedStorageProvider));
      this.providePendingRepositoryProvider = DoubleCheck.provider(PendingRepositoryImpl_Factory.create(this.provideSchedulersProvider, this.provideSharedStorageProvider, this.provideParserProvider));
      // The transmitter comes from a no-input instance holder, wrapped with integer 1 of
      // SdkModule_ProvideLoggerFactory. It is cached, so the contact form and rating repositories
      // here and both child components share one instance.
      DefaultTransmitter_Factory transmitterFactory = DefaultTransmitter_Factory$InstanceHolder.INSTANCE;
      this.provideTransmitterProvider = DoubleCheck.provider(new SdkModule_ProvideLoggerFactory(sdkModule, transmitterFactory, 1));
      // Contact form and rating repositories take the transmitter, so they must come after it.
      // Their argument orders differ: the parser comes before the transmitter for contact form and
      // after it for rating.
      this.provideContactFormRepositoryProvider = DoubleCheck.provider(ContactFormRepositoryImpl_Factory.create(this.provideSchedulersProvider, this.provideSharedStorageProvider, this.provideParserProvider, this.provideTransmitterProvider));
      this.provideRatingRepositoryProvider = DoubleCheck.provider(RatingRepositoryImpl_Factory.create(this.provideSchedulersProvider, this.provideSharedStorageProvider, this.provideTransmitterProvider, this.provideParserProvider));
      Provider sdkContextProvider = this.provideSdkContextProvider;
      Provider sharedStorageProvider = this.provideSharedStorageProvider;
      Provider historyRepositoryProvider = this.provideHistoryRepositoryProvider;
      // The clear use case takes thirteen providers: context, storage and eleven repositories. It
      // is a plain factory, so this class does not cache it.
      this.clearUseCaseProvider = new ClearUseCase_Factory(sdkContextProvider, sharedStorageProvider, this.provideAgentRepositoryProvider, this.provideChatStateRepositoryProvider, historyRepositoryProvider, this.providePaginationRepositoryProvider, this.provideProfileRepositoryProvider, this.provideSendMessageRepositoryProvider, this.provideTypingRepositoryProvider, this.provideUploadRepositoryProvider, this.providePendingRepositoryProvider, this.provideContactFormRepositoryProvider, this.provideRatingRepositoryProvider);
      Provider schedulersProvider = this.provideSchedulersProvider;
      // The history use case uses integer 2 of ErrorState_Factory, with the sdk API and the
      // history repository among its inputs. It is not cached.
      this.historyUseCaseProvider = new ErrorState_Factory(sdkContextProvider, schedulersProvider, this.provideSdkApiProvider, sharedStorageProvider, historyRepositoryProvider, 2);
      // The push text message delegate uses integer 1 of JivoChatButtonViewModel_Factory and is
      // fed context and schedulers.
      this.textMessageDelegateProvider = new JivoChatButtonViewModel_Factory(sdkContextProvider, schedulersProvider, 1);
      // push message delegates keyed by message type
      MapFactory.Builder pushDelegates = MapFactory.builder(1);
      // A single entry, matching builder size 1. A push message typed JV_MESSAGE maps to the text
      // message delegate, and no other type has an entry in this map.
      pushDelegates.put("JV_MESSAGE", this.textMessageDelegateProvider);
      MapFactory pushDelegatesFactory = pushDelegates.build();
      // A plain factory with integer 1 of DbModule_ProvideSdkDbFactory, where 0 is the database.
      // The web socket component passes it to its ten text and media delegates.
      this.providePushMessageHandlerProvider = new DbModule_ProvideSdkDbFactory(pushMessageHandlerModule, pushDelegatesFactory, 1);
      this.provideUnsupportedRepositoryProvider = DoubleCheck.provider(UnsupportedRepositoryImpl_Factory.create(this.provideSchedulersProvider));
      // Takes no inputs but is cached, so the chat view model and the connection states in the web
      // socket component all receive one instance.
      this.provideConnectionStateRepositoryProvider = DoubleCheck.provider(ConnectionStateRepositoryImpl_Factory.create());
      // The logs repository uses integer 1 of DebugLogger_Factory and is cached. The logger
      // factory with integer 0 reads it, and that factory is then wrapped by integer 0 of
      // SdkModule_ProvideLoggerFactory and cached.
      this.provideLogsRepositoryProvider = DoubleCheck.provider(new DebugLogger_Factory(this.provideSchedulersProvider, 1));
      DebugLogger_Factory loggerFactory = new DebugLogger_Factory(this.provideLogsRepositoryProvider, 0);
      this.provideLoggerProvider = DoubleCheck.provider(new SdkModule_ProvideLoggerFactory(sdkModule, loggerFactory, 0));
      // The media repository takes the cached media API and schedulers. The chat component passes
      // it to its client and agent file and image delegates.
      this.provideMediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryImpl_Factory.create(this.provideMediaApiProvider, this.provideSchedulersProvider));
      // Markwon is built last, with integer 0. The chat component reads this field for its agent
      // text delegate.
      this.provideMarkwonProvider = DoubleCheck.provider(new SdkModule_ProvideMarkwonFactory(sdkModule, 0));
   }
}
