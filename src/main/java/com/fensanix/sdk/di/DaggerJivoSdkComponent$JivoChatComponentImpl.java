/*
 * Wires the chat screen's object graph on top of a parent DaggerJivoSdkComponent. Fourteen item
 * delegate providers are built from the parent's repository providers and gathered into one set.
 * That set feeds a single cached chat adapter provider. A separate view model factory receives
 * seventeen providers read straight from the parent. All work happens in the constructor, which
 * reads the parent's fields, so the parent must be fully constructed first. Objects the parent
 * caches are shared by every instance of this class, while the adapter is cached only per
 * instance.
 */
package com.fensanix.sdk.di;

import com.fensanix.sdk.di.modules.NetworkModule_ProvideOkHttpClientFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideChatAdapterFactory;
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory;
import com.fensanix.sdk.logger.DebugLogger_Factory;
import com.fensanix.sdk.socket.states.items.StoppedState_Factory;
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter_Factory;
import com.fensanix.sdk.ui.chat.JivoChatViewModel_Factory;
import com.fensanix.sdk.ui.chat.items.event.EventItemViewModel_Factory$InstanceHolder;
import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel_Factory$InstanceHolder;
import com.fensanix.sdk.ui.views.JivoChatButtonViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

public final class DaggerJivoSdkComponent$JivoChatComponentImpl {
   /**
    * Each delegate field is built from a module factory plus a trailing integer. Many fields share
    * one factory type and differ only in that integer and in the inner factory they wrap, so the
    * field name is the only readable label for each binding.
    */
   public final JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory provideWelcomeMessageItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideUploadingFileItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideUploadingImageItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideClientTextItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideClientFileItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideClientImageItemDelegateProvider;
   public final NetworkModule_ProvideOkHttpClientFactory provideAgentTextItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideAgentImageItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideAgentFileItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideEventItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory provideOfflineMessageItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideContactFormItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideUnsupportedItemDelegateProvider;
   public final JivoChatFragmentModule_ProvideChatAdapterFactory provideRatingItemDelegateProvider;
   /**
    * Typed as the raw dagger.internal.Provider because it holds the DoubleCheck wrapper returned
    * for the adapter, not the adapter factory itself.
    */
   public final Provider provideChatAdapterProvider;
   /**
    * Not wrapped in DoubleCheck, so this class adds no caching to the chat view model binding.
    */
   public final JivoChatViewModel_Factory jivoChatViewModelProvider;

   /**
    * The order of assignments is fixed by use: every local or field passed to a constructor must
    * already hold its provider. So the delegate fields come before the set builder that lists
    * them, and the set comes before the adapter. Every parent field read here must already be
    * assigned, which holds once the parent's constructor has returned.
    */
   public DaggerJivoSdkComponent$JivoChatComponentImpl(final DaggerJivoSdkComponent jivoSdkComponent, final JivoChatFragmentModule chatFragmentModule) {
      // Welcome and offline message delegates share one factory type and need only the module.
      // They differ by integer 1 here and 0 at the offline field further down.
      this.provideWelcomeMessageItemDelegateProvider = new JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory(chatFragmentModule, 1);
      Provider agentRepositoryProvider = jivoSdkComponent.provideAgentRepositoryProvider;
      // The delegates fed only by the agent repository wrap DebugLogger_Factory instances that
      // differ by integers 13, 14, 12 and 11. Across this class, the web socket component and the
      // parent, DebugLogger_Factory is built with each integer from 0 to 14 exactly once.
      DebugLogger_Factory uploadingFileFactory = new DebugLogger_Factory(agentRepositoryProvider, 13);
      this.provideUploadingFileItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, uploadingFileFactory, 10);
      DebugLogger_Factory uploadingImageFactory = new DebugLogger_Factory(agentRepositoryProvider, 14);
      this.provideUploadingImageItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, uploadingImageFactory, 11);
      DebugLogger_Factory clientTextFactory = new DebugLogger_Factory(agentRepositoryProvider, 12);
      this.provideClientTextItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, clientTextFactory, 5);
      Provider mediaRepositoryProvider = jivoSdkComponent.provideMediaRepositoryProvider;
      // The client and agent file and image delegates need both the agent and media repositories.
      // Their inner factories use integers 5, 7, 6 and 4 of JivoChatButtonViewModel_Factory.
      JivoChatButtonViewModel_Factory clientFileFactory = new JivoChatButtonViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider, 5);
      this.provideClientFileItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, clientFileFactory, 3);
      JivoChatButtonViewModel_Factory clientImageFactory = new JivoChatButtonViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider, 7);
      this.provideClientImageItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, clientImageFactory, 4);
      DebugLogger_Factory agentTextFactory = new DebugLogger_Factory(agentRepositoryProvider, 11);
      Provider markwonProvider = jivoSdkComponent.provideMarkwonProvider;
      // Agent text is the only delegate here built with a three-input factory, because it also
      // takes the parent's Markwon provider. The parent uses the same factory type with integer 0
      // for its HTTP client.
      this.provideAgentTextItemDelegateProvider = new NetworkModule_ProvideOkHttpClientFactory(chatFragmentModule, agentTextFactory, markwonProvider, 1);
      JivoChatButtonViewModel_Factory agentImageFactory = new JivoChatButtonViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider, 6);
      this.provideAgentImageItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, agentImageFactory, 2);
      JivoChatButtonViewModel_Factory agentFileFactory = new JivoChatButtonViewModel_Factory(agentRepositoryProvider, mediaRepositoryProvider, 4);
      this.provideAgentFileItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, agentFileFactory, 1);
      // Event and unsupported delegates take a shared instance-holder factory with no inputs, so
      // they read nothing from the parent.
      DefaultTransmitter_Factory eventFactory = EventItemViewModel_Factory$InstanceHolder.INSTANCE;
      this.provideEventItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, eventFactory, 7);
      this.provideOfflineMessageItemDelegateProvider = new JivoChatFragmentModule_ProvideOfflineMessageItemDelegateFactory(chatFragmentModule, 0);
      Provider sharedStorageProvider = jivoSdkComponent.provideSharedStorageProvider;
      Provider contactFormRepositoryProvider = jivoSdkComponent.provideContactFormRepositoryProvider;
      // The contact form delegate is the only one fed shared storage, the contact form repository
      // and the agent repository together.
      StoppedState_Factory contactFormFactory = new StoppedState_Factory(sharedStorageProvider, contactFormRepositoryProvider, agentRepositoryProvider, 3);
      this.provideContactFormItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, contactFormFactory, 6);
      DefaultTransmitter_Factory unsupportedFactory = UnsupportedItemViewModel_Factory$InstanceHolder.INSTANCE;
      this.provideUnsupportedItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, unsupportedFactory, 9);
      Provider ratingRepositoryProvider = jivoSdkComponent.provideRatingRepositoryProvider;
      // The rating delegate does not use the agent repository. Its inner factory takes shared
      // storage and the rating repository, with integer 8.
      JivoChatButtonViewModel_Factory ratingFactory = new JivoChatButtonViewModel_Factory(sharedStorageProvider, ratingRepositoryProvider, 8);
      this.provideRatingItemDelegateProvider = new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, ratingFactory, 8);
      // Sized for 14 individual providers and 0 providers that contribute whole collections,
      // matching the 14 addProvider calls below.
      SetFactory.Builder delegatesBuilder = SetFactory.builder(14, 0);
      delegatesBuilder.addProvider(this.provideWelcomeMessageItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideUploadingFileItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideUploadingImageItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideClientTextItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideClientFileItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideClientImageItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideAgentTextItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideAgentImageItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideAgentFileItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideEventItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideOfflineMessageItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideContactFormItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideUnsupportedItemDelegateProvider);
      delegatesBuilder.addProvider(this.provideRatingItemDelegateProvider);
      // The resulting factory forms a set by calling get on each of the 14 providers. Results that
      // are equal collapse into one element, and the order of addProvider calls is not promised as
      // the set's iteration order.
      SetFactory delegatesFactory = delegatesBuilder.build();
      // DoubleCheck makes the first get build the adapter under double-checked locking and every
      // later get on this instance return that same object. Integer 0 selects the adapter binding
      // within the factory type the delegates also use.
      this.provideChatAdapterProvider = DoubleCheck.provider(new JivoChatFragmentModule_ProvideChatAdapterFactory(chatFragmentModule, delegatesFactory, 0));
      // These locals are read in the order the view model factory expects its seventeen arguments.
      // Because all of them are raw Provider values, swapping two would still compile, so that
      // order has to be kept by hand.
      Provider agentRepository = jivoSdkComponent.provideAgentRepositoryProvider;
      Provider profileRepository = jivoSdkComponent.provideProfileRepositoryProvider;
      Provider connectionStateRepository = jivoSdkComponent.provideConnectionStateRepositoryProvider;
      Provider chatStateRepository = jivoSdkComponent.provideChatStateRepositoryProvider;
      Provider historyRepository = jivoSdkComponent.provideHistoryRepositoryProvider;
      Provider paginationRepository = jivoSdkComponent.providePaginationRepositoryProvider;
      Provider sendMessageRepository = jivoSdkComponent.provideSendMessageRepositoryProvider;
      Provider typingRepository = jivoSdkComponent.provideTypingRepositoryProvider;
      Provider transmitter = jivoSdkComponent.provideTransmitterProvider;
      Provider logsRepository = jivoSdkComponent.provideLogsRepositoryProvider;
      Provider uploadRepository = jivoSdkComponent.provideUploadRepositoryProvider;
      Provider sharedStorage = jivoSdkComponent.provideSharedStorageProvider;
      Provider sdkContext = jivoSdkComponent.provideSdkContextProvider;
      Provider pendingRepository = jivoSdkComponent.providePendingRepositoryProvider;
      Provider contactFormRepository = jivoSdkComponent.provideContactFormRepositoryProvider;
      Provider unsupportedRepository = jivoSdkComponent.provideUnsupportedRepositoryProvider;
      Provider ratingRepository = jivoSdkComponent.provideRatingRepositoryProvider;
      this.jivoChatViewModelProvider = new JivoChatViewModel_Factory(agentRepository, profileRepository, connectionStateRepository, chatStateRepository, historyRepository, paginationRepository, sendMessageRepository, typingRepository, transmitter, logsRepository, uploadRepository, sharedStorage, sdkContext, pendingRepository, contactFormRepository, unsupportedRepository, ratingRepository);
   }
}
