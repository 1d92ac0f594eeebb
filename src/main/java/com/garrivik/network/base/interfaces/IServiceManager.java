package com.garrivik.network.base.interfaces;

import com.garrivik.network.base.services.interfaces.IBaseApiService;

/**
 * Interface to declare the services in the app level
 */
public interface IServiceManager {

    /**
     * Holder for the service name constants; its private constructor allows no instances beyond
     * the one created below.
     */
    final class Companion {
        public static final String TASK_FEED_SERVICE = "TASK_FEED_SERVICE";

        private Companion() {
        }
    }

    /**
     * Same value as Companion.TASK_FEED_SERVICE, so either reference works as the service name
     * passed to getApiService.
     */
    String TASK_FEED_SERVICE = IServiceManager.Companion.TASK_FEED_SERVICE;
    Companion COMPANION = new Companion();

    /**
     * Register services at app level
     */
    void register();

    /**
     * Clear services at app level
     */
    void clear();

    /**
     * Get the api service of respect service name
     *
     * @param serviceName name of the service
     * @return An instance of {@link IBaseApiService}
     */
    IBaseApiService getApiService(String serviceName);
}
