/*
 * Builds the web socket service's graph on top of a parent DaggerJivoSdkComponent, in two halves.
 * First, twenty-two socket message delegates are registered under message-type strings. They are
 * handed, together with a cached fallback delegate and the parser, to one cached socket message
 * handler. Second, seven connection states are registered under their state classes and handed to
 * one cached service state factory. The states share a cached service, service state context and
 * reconnect strategy, and three of them also share a cached config use case. All the work happens
 * in the constructor, which reads the parent's fields, so the parent must be constructed first.
 */
package com.fensanix.sdk.di;

import com.fensanix.sdk.di.modules.DbModule_ProvideSdkDbFactory;
import com.fensanix.sdk.di.modules.ParseModule_ProvideParserFactory;
import com.fensanix.sdk.di.service.modules.ServiceStateModule;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule;
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule_ProvideFallbackDelegateFactory;
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule;
import com.fensanix.sdk.logger.DebugLogger_Factory;
import com.fensanix.sdk.socket.handler.delegates.ImageGifDelegate_Factory;
import com.fensanix.sdk.socket.states.items.ConnectedState;
import com.fensanix.sdk.socket.states.items.ConnectingState;
import com.fensanix.sdk.socket.states.items.ConnectingState_Factory;
import com.fensanix.sdk.socket.states.items.DisconnectedState;
import com.fensanix.sdk.socket.states.items.ErrorState;
import com.fensanix.sdk.socket.states.items.ErrorState_Factory;
import com.fensanix.sdk.socket.states.items.InitialState;
import com.fensanix.sdk.socket.states.items.InitialState_Factory;
import com.fensanix.sdk.socket.states.items.LoadConfigState;
import com.fensanix.sdk.socket.states.items.StoppedState;
import com.fensanix.sdk.socket.states.items.StoppedState_Factory;
import com.fensanix.sdk.socket.support.DefaultReconnectStrategy_Factory$InstanceHolder;
import com.fensanix.sdk.support.usecase.SdkConfigUseCase_Factory;
import com.fensanix.sdk.ui.views.JivoChatButtonViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Provider;

public final class DaggerJivoSdkComponent$WebSocketServiceComponentImpl {
   /**
    * Kept so the parent's providers stay reachable through this object. Every other field is fixed
    * once the constructor returns.
    */
   public final DaggerJivoSdkComponent jivoSdkComponent;
   /**
    * Built from sdk context and shared storage with integer 2 of JivoChatButtonViewModel_Factory.
    * Across this class, the chat component and the parent, that type is used with each integer
    * from 1 to 8 exactly once.
    */
   public final JivoChatButtonViewModel_Factory defaultSocketEndpointProvider;
   public final InitialState_Factory atomMeIdDelegateProvider;
   public final DebugLogger_Factory atomMeUrlPathDelegateProvider;
   public final DebugLogger_Factory statusMeUrlPathDelegateProvider;
   public final StoppedState_Factory atomMeHistoryDelegateProvider;
   public final DebugLogger_Factory atomUserDelegateProvider;
   public final DebugLogger_Factory atomUserNameDelegateProvider;
   public final DebugLogger_Factory atomUserTitleDelegateProvider;
   public final DebugLogger_Factory atomUserPhotoDelegateProvider;
   public final DebugLogger_Factory atomUserTypingDelegateProvider;
   public final JivoChatButtonViewModel_Factory atomMessageIdDelegateProvider;
   public final DebugLogger_Factory atomMessageAckDelegateProvider;
   /**
    * The ten text and media delegates share ImageGifDelegate_Factory with identical inputs. Only
    * their trailing integers differ, and those run from 0 to 9 with each value used once.
    */
   public final ImageGifDelegate_Factory textPlainDelegateProvider;
   public final ImageGifDelegate_Factory imageUniversalDelegateProvider;
   public final ImageGifDelegate_Factory imageJpegDelegateProvider;
   public final ImageGifDelegate_Factory imagePngDelegateProvider;
   public final ImageGifDelegate_Factory imageGifDelegateProvider;
   public final ImageGifDelegate_Factory videoUniversalDelegateProvider;
   public final ImageGifDelegate_Factory videoMp4DelegateProvider;
   public final ImageGifDelegate_Factory audioMpegDelegateProvider;
   public final ImageGifDelegate_Factory documentUniversalDelegateProvider;
   public final ImageGifDelegate_Factory documentZipDelegateProvider;
   public final DebugLogger_Factory atomRateDelegateProvider;
   /**
    * Its get yields a map from message-type string to a built delegate, obtained by calling every
    * registered provider, rather than a map of providers.
    */
   public final MapFactory mapOfStringAndSocketMessageDelegateProvider;
   /**
    * Cached per instance of this class, like every DoubleCheck field here. A second
    * WebSocketServiceComponentImpl on the same parent gets its own handler but shares the parent's
    * cached repositories.
    */
   public final Provider provideSocketMessageHandlerProvider;
   public final Provider provideServiceStateContextProvider;
   public final Provider provideServiceProvider;
   public final Provider sdkConfigUseCaseProvider;
   public final StoppedState_Factory loadConfigStateProvider;
   public final InitialState_Factory initialStateProvider;
   public final Provider provideReconnectStrategyProvider;
   public final ConnectingState_Factory connectingStateProvider;
   public final ErrorState_Factory connectedStateProvider;
   public final InitialState_Factory disconnectedStateProvider;
   public final StoppedState_Factory stoppedStateProvider;
   public final ErrorState_Factory errorStateProvider;
   /**
    * Built from the state map, which holds providers rather than state objects. Whether a state
    * object is reused therefore depends on how the state factory calls those providers.
    */
   public final Provider provideServiceStateFactoryProvider;

   /**
    * Three modules feed separate parts of the graph. SocketMessageHandlerModule serves the handler
    * and its delegates, WebSocketServiceModule the service and its state context, and
    * ServiceStateModule the state factory.
    */
   public DaggerJivoSdkComponent$WebSocketServiceComponentImpl(final DaggerJivoSdkComponent jivoSdkComponent, final WebSocketServiceModule webSocketServiceModule, final ServiceStateModule serviceStateModule, final SocketMessageHandlerModule socketMessageHandlerModule) {
      this.jivoSdkComponent = jivoSdkComponent;
      Provider sdkContextProvider = jivoSdkComponent.provideSdkContextProvider;
      Provider sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      this.defaultSocketEndpointProvider = new JivoChatButtonViewModel_Factory(sdkContextProvider, sharedStorageProvider, 2);
      Provider profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      ErrorState_Factory updatePushTokenUseCaseProvider = jivoSdkComponent.updatePushTokenUseCaseProvider;
      Provider schedulersProvider = jivoSdkComponent.provideSchedulersProvider;
      Provider contactFormRepositoryProvider = jivoSdkComponent.provideContactFormRepositoryProvider;
      // The me.id delegate is the only message delegate given the parent's push token use case, a
      // plain factory that neither component caches. It also takes the profile, schedulers and
      // contact form providers, with integer 1 of InitialState_Factory.
      this.atomMeIdDelegateProvider = new InitialState_Factory(profileRepositoryProvider, updatePushTokenUseCaseProvider, schedulersProvider, contactFormRepositoryProvider, 1);
      // The two url.path delegates, one per atom and status prefix, read only shared storage. They
      // differ only by integers 2 and 10.
      this.atomMeUrlPathDelegateProvider = new DebugLogger_Factory(sharedStorageProvider, 2);
      this.statusMeUrlPathDelegateProvider = new DebugLogger_Factory(sharedStorageProvider, 10);
      Provider historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      Provider paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      Provider transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      // The history delegate needs pagination and the transmitter as well as the history
      // repository. It reuses StoppedState_Factory with integer 1, while the stopped state uses 0,
      // the load config state 2, and the chat component's contact form delegate 3.
      this.atomMeHistoryDelegateProvider = new StoppedState_Factory(historyRepositoryProvider, paginationRepositoryProvider, transmitterProvider, 1);
      Provider agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      // The four user delegates read only the agent repository, with integers 5, 6, 8 and 7. The
      // typing delegate after them reads only the typing repository, with 9.
      this.atomUserDelegateProvider = new DebugLogger_Factory(agentRepositoryProvider, 5);
      this.atomUserNameDelegateProvider = new DebugLogger_Factory(agentRepositoryProvider, 6);
      this.atomUserTitleDelegateProvider = new DebugLogger_Factory(agentRepositoryProvider, 8);
      this.atomUserPhotoDelegateProvider = new DebugLogger_Factory(agentRepositoryProvider, 7);
      Provider typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      this.atomUserTypingDelegateProvider = new DebugLogger_Factory(typingRepositoryProvider, 9);
      Provider sendMessageRepositoryProvider = jivoSdkComponent.provideSendMessageRepositoryProvider;
      // message.id is the only message delegate that takes the send message repository, alongside
      // history, with integer 3 of JivoChatButtonViewModel_Factory.
      this.atomMessageIdDelegateProvider = new JivoChatButtonViewModel_Factory(historyRepositoryProvider, sendMessageRepositoryProvider, 3);
      // Parent fields are final and assigned once, so re-reading one yields the same provider the
      // local already holds. Each media block below re-reads the same nine parent fields before
      // building its delegate.
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      // message.ack reads only the history repository, with integer 3 of DebugLogger_Factory.
      this.atomMessageAckDelegateProvider = new DebugLogger_Factory(historyRepositoryProvider, 3);
      Provider chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      // The push message handler arrives from the parent as a plain factory, not a DoubleCheck
      // wrapper, and is passed on to all ten text and media delegates.
      DbModule_ProvideSdkDbFactory pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      // text/plain uses integer 7. All ten of these factories take, in this order, chat state,
      // profile, history, pagination, typing, transmitter, push message handler, agent and shared
      // storage. Most of these are raw Provider locals, so swapping two of them would not be
      // caught when compiling.
      this.textPlainDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 7);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      this.imageUniversalDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 6);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      // image/jpeg uses integer 4.
      this.imageJpegDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 4);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      // image/png uses integer 5.
      this.imagePngDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 5);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      // image/gif uses integer 0.
      this.imageGifDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 0);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      this.videoUniversalDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 9);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      // video/mp4 uses integer 8.
      this.videoMp4DelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 8);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      // audio/mpeg uses integer 1.
      this.audioMpegDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 1);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      this.documentUniversalDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 2);
      chatStateRepositoryProvider = jivoSdkComponent.provideChatStateRepositoryProvider;
      profileRepositoryProvider = jivoSdkComponent.provideProfileRepositoryProvider;
      historyRepositoryProvider = jivoSdkComponent.provideHistoryRepositoryProvider;
      paginationRepositoryProvider = jivoSdkComponent.providePaginationRepositoryProvider;
      typingRepositoryProvider = jivoSdkComponent.provideTypingRepositoryProvider;
      transmitterProvider = jivoSdkComponent.provideTransmitterProvider;
      pushMessageHandlerProvider = jivoSdkComponent.providePushMessageHandlerProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      // application/zip uses integer 3, which completes the ten integers 0 to 9.
      this.documentZipDelegateProvider = new ImageGifDelegate_Factory(chatStateRepositoryProvider, profileRepositoryProvider, historyRepositoryProvider, paginationRepositoryProvider, typingRepositoryProvider, transmitterProvider, pushMessageHandlerProvider, agentRepositoryProvider, sharedStorageProvider, 3);
      Provider ratingRepositoryProvider = jivoSdkComponent.provideRatingRepositoryProvider;
      // chat.rate reads only the rating repository, with integer 4. That completes the
      // DebugLogger_Factory integers 2 to 10 used in this class.
      this.atomRateDelegateProvider = new DebugLogger_Factory(ratingRepositoryProvider, 4);
      // socket message delegates keyed by message type
      MapFactory.Builder messageDelegates = MapFactory.builder(22);
      // The builder is presized for 22 entries, matching the 22 put calls. Keys are compared as
      // exact strings, so the map itself does no prefix or wildcard matching.
      messageDelegates.put("atom/me.id", this.atomMeIdDelegateProvider);
      messageDelegates.put("atom/me.url.path", this.atomMeUrlPathDelegateProvider);
      messageDelegates.put("status/me.url.path", this.statusMeUrlPathDelegateProvider);
      messageDelegates.put("atom/me.history", this.atomMeHistoryDelegateProvider);
      messageDelegates.put("atom/user", this.atomUserDelegateProvider);
      messageDelegates.put("atom/user.name", this.atomUserNameDelegateProvider);
      messageDelegates.put("atom/user.title", this.atomUserTitleDelegateProvider);
      messageDelegates.put("atom/user.photo", this.atomUserPhotoDelegateProvider);
      messageDelegates.put("atom/user.typing", this.atomUserTypingDelegateProvider);
      messageDelegates.put("atom/message.id", this.atomMessageIdDelegateProvider);
      messageDelegates.put("atom/message.ack", this.atomMessageAckDelegateProvider);
      messageDelegates.put("text/plain", this.textPlainDelegateProvider);
      messageDelegates.put("image/*", this.imageUniversalDelegateProvider);
      messageDelegates.put("image/jpeg", this.imageJpegDelegateProvider);
      messageDelegates.put("image/png", this.imagePngDelegateProvider);
      messageDelegates.put("image/gif", this.imageGifDelegateProvider);
      messageDelegates.put("video/*", this.videoUniversalDelegateProvider);
      messageDelegates.put("video/mp4", this.videoMp4DelegateProvider);
      messageDelegates.put("audio/mpeg", this.audioMpegDelegateProvider);
      messageDelegates.put("application/*", this.documentUniversalDelegateProvider);
      messageDelegates.put("application/zip", this.documentZipDelegateProvider);
      messageDelegates.put("atom/chat.rate", this.atomRateDelegateProvider);
      // Building the MapFactory creates no delegate. Delegates are made only when the map
      // factory's get runs, and then every registered provider is called.
      this.mapOfStringAndSocketMessageDelegateProvider = messageDelegates.build();
      Provider unsupportedRepositoryProvider = jivoSdkComponent.provideUnsupportedRepositoryProvider;
      // The fallback delegate is built from the unsupported repository and cached per instance.
      // The same module factory type with integer 1 on the next line builds an uncached delegate
      // from the parser instead.
      Provider fallbackDelegateProvider = DoubleCheck.provider(new SocketMessageHandlerModule_ProvideFallbackDelegateFactory(socketMessageHandlerModule, unsupportedRepositoryProvider, 0));
      Provider parserProvider = jivoSdkComponent.provideParserProvider;
      SocketMessageHandlerModule_ProvideFallbackDelegateFactory parserDelegateFactory = new SocketMessageHandlerModule_ProvideFallbackDelegateFactory(socketMessageHandlerModule, parserProvider, 1);
      // The handler factory reuses the ErrorState_Factory type with five inputs and no integer.
      // Those inputs are the module, the message map, the cached fallback, the parser and the
      // parser delegate factory.
      this.provideSocketMessageHandlerProvider = DoubleCheck.provider(new ErrorState_Factory(socketMessageHandlerModule, this.mapOfStringAndSocketMessageDelegateProvider, fallbackDelegateProvider, parserProvider, parserDelegateFactory));
      // The state context (integer 2) and the service (integer 1) come from WebSocketServiceModule
      // through the factory type the parent uses with integer 0 for its parser. Both are cached,
      // so every state built below receives the same two objects.
      this.provideServiceStateContextProvider = DoubleCheck.provider(new ParseModule_ProvideParserFactory(webSocketServiceModule, 2));
      // Must be assigned before the config use case and every state factory, because all of them
      // take this field.
      this.provideServiceProvider = DoubleCheck.provider(new ParseModule_ProvideParserFactory(webSocketServiceModule, 1));
      sdkContextProvider = jivoSdkComponent.provideSdkContextProvider;
      schedulersProvider = jivoSdkComponent.provideSchedulersProvider;
      sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      Provider sdkApiProvider = jivoSdkComponent.provideSdkApiProvider;
      Provider uploadRepositoryProvider = jivoSdkComponent.provideUploadRepositoryProvider;
      ratingRepositoryProvider = jivoSdkComponent.provideRatingRepositoryProvider;
      // The config use case is cached per component: the load config state records the last
      // error in it and the error state reads it from there. It needs the service provider, so it
      // comes after it, and it is passed to the load config, initial and error states.
      this.sdkConfigUseCaseProvider = DoubleCheck.provider(new SdkConfigUseCase_Factory(sdkContextProvider, schedulersProvider, sharedStorageProvider, sdkApiProvider, this.provideServiceProvider, uploadRepositoryProvider, ratingRepositoryProvider));
      // Load config state takes the state context, the service and the cached config use case,
      // with integer 2 of StoppedState_Factory.
      this.loadConfigStateProvider = new StoppedState_Factory(this.provideServiceStateContextProvider, this.provideServiceProvider, this.sdkConfigUseCaseProvider, 2);
      Provider connectionStateRepositoryProvider = jivoSdkComponent.provideConnectionStateRepositoryProvider;
      // Initial state adds the parent's connection state repository to the same three inputs, with
      // integer 0 of InitialState_Factory.
      this.initialStateProvider = new InitialState_Factory(this.provideServiceStateContextProvider, this.provideServiceProvider, connectionStateRepositoryProvider, this.sdkConfigUseCaseProvider, 0);
      // One reconnect strategy comes from a no-input instance holder and is cached. It is shared
      // by the connecting, disconnected and error states.
      this.provideReconnectStrategyProvider = DoubleCheck.provider(DefaultReconnectStrategy_Factory$InstanceHolder.INSTANCE);
      connectionStateRepositoryProvider = jivoSdkComponent.provideConnectionStateRepositoryProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      contactFormRepositoryProvider = jivoSdkComponent.provideContactFormRepositoryProvider;
      // ConnectingState_Factory is a type of its own, so it takes no integer. Besides context and
      // service, it takes the reconnect strategy and the connection state, agent and contact form
      // repositories.
      this.connectingStateProvider = new ConnectingState_Factory(this.provideServiceStateContextProvider, this.provideServiceProvider, this.provideReconnectStrategyProvider, connectionStateRepositoryProvider, agentRepositoryProvider, contactFormRepositoryProvider);
      Provider serviceProvider = this.provideServiceProvider;
      parserProvider = jivoSdkComponent.provideParserProvider;
      connectionStateRepositoryProvider = jivoSdkComponent.provideConnectionStateRepositoryProvider;
      agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      // Registered under ConnectedState.class below, built with integer 1 of ErrorState_Factory.
      // It is the only state that takes the parser.
      this.connectedStateProvider = new ErrorState_Factory(this.provideServiceStateContextProvider, serviceProvider, parserProvider, connectionStateRepositoryProvider, agentRepositoryProvider, 1);
      connectionStateRepositoryProvider = jivoSdkComponent.provideConnectionStateRepositoryProvider;
      // Disconnected state takes the shared reconnect strategy and the connection state
      // repository, with integer 2 of InitialState_Factory.
      this.disconnectedStateProvider = new InitialState_Factory(this.provideServiceStateContextProvider, this.provideServiceProvider, this.provideReconnectStrategyProvider, connectionStateRepositoryProvider, 2);
      sdkContextProvider = jivoSdkComponent.provideSdkContextProvider;
      // Stopped state needs only the sdk context besides context and service, with integer 0 of
      // StoppedState_Factory.
      this.stoppedStateProvider = new StoppedState_Factory(this.provideServiceStateContextProvider, this.provideServiceProvider, sdkContextProvider, 0);
      connectionStateRepositoryProvider = jivoSdkComponent.provideConnectionStateRepositoryProvider;
      // Error state uses integer 0 of ErrorState_Factory and takes the cached config use case, the
      // shared reconnect strategy and the connection state repository.
      this.errorStateProvider = new ErrorState_Factory(this.provideServiceStateContextProvider, this.provideServiceProvider, this.sdkConfigUseCaseProvider, this.provideReconnectStrategyProvider, connectionStateRepositoryProvider, 0);
      // socket state providers keyed by state class
      MapProviderFactory.Builder stateProviders = MapProviderFactory.builder(7);
      // Seven entries, one per state class, matching the builder size. MapProviderFactory hands
      // out the providers themselves, so no state object is built when the map is built or read,
      // only when get is called on one of its values.
      stateProviders.put(LoadConfigState.class, this.loadConfigStateProvider);
      stateProviders.put(InitialState.class, this.initialStateProvider);
      stateProviders.put(ConnectingState.class, this.connectingStateProvider);
      stateProviders.put(ConnectedState.class, this.connectedStateProvider);
      stateProviders.put(DisconnectedState.class, this.disconnectedStateProvider);
      stateProviders.put(StoppedState.class, this.stoppedStateProvider);
      stateProviders.put(ErrorState.class, this.errorStateProvider);
      MapProviderFactory stateProvidersFactory = stateProviders.build();
      // Integer 2 of DbModule_ProvideSdkDbFactory wraps the service state module and the state
      // map. The parent uses integers 0 and 1 of the same type for its database and its push
      // message handler.
      this.provideServiceStateFactoryProvider = DoubleCheck.provider(new DbModule_ProvideSdkDbFactory(serviceStateModule, stateProvidersFactory, 2));
   }
}
