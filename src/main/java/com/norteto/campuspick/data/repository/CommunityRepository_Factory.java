/*
 * Dagger factory that builds a CommunityRepository from four providers. create wraps the
 * providers. Each get call pulls a fresh value from every provider and passes them to newInstance,
 * which calls the constructor. Nothing is cached, so every get returns a new repository; any
 * scoping must come from whoever holds this factory.
 */
package com.norteto.campuspick.data.repository;

import dagger.internal.Factory;

import com.norteto.campuspick.data.service.ArticleAttachService;
import com.norteto.campuspick.data.service.ChatService;
import com.norteto.campuspick.data.service.CommunityService;
import com.norteto.data.core.PreferencesProvider;

import javax.inject.Provider;

public final class CommunityRepository_Factory implements Factory {
  private final Provider<CommunityService> communityServiceProvider;

  private final Provider<ArticleAttachService> articleAttachServiceProvider;

  private final Provider<ChatService> chatServiceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  /**
   * Stores the providers without calling them; values are requested only when get runs, so
   * building the factory builds no service.
   */
  public CommunityRepository_Factory(Provider<CommunityService> communityServiceProvider,
      Provider<ArticleAttachService> articleAttachServiceProvider,
      Provider<ChatService> chatServiceProvider, Provider<PreferencesProvider> preferencesProvider) {
    this.communityServiceProvider = communityServiceProvider;
    this.articleAttachServiceProvider = articleAttachServiceProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static CommunityRepository_Factory create(
      Provider<CommunityService> communityServiceProvider,
      Provider<ArticleAttachService> articleAttachServiceProvider,
      Provider<ChatService> chatServiceProvider, Provider<PreferencesProvider> preferencesProvider) {
    return new CommunityRepository_Factory(communityServiceProvider,
    		articleAttachServiceProvider, chatServiceProvider, preferencesProvider);
  }

  /**
   * The argument order must match the CommunityRepository constructor: community service, attach
   * service, chat service, then preferences provider.
   */
  public static CommunityRepository newInstance(CommunityService communityService,
      ArticleAttachService articleAttachService, ChatService chatService,
      PreferencesProvider preferencesProvider) {
    return new CommunityRepository(communityService, articleAttachService, chatService, preferencesProvider);
  }

  @Override
  public CommunityRepository get() {
    // Calls the four providers in parameter order on every invocation.
    return newInstance(communityServiceProvider.get(), articleAttachServiceProvider.get(),
        chatServiceProvider.get(), preferencesProvider.get());
  }
}
