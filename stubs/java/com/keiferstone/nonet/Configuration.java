// Stand-in for NoNet (com.keiferstone:nonet, not served): only the members the app calls, under the
// names the app calls (d = endpoint, e = timeout, b = connectedPollFrequency, c = disconnectedPollFrequency).
package com.keiferstone.nonet;

/** Endpoint polled by monitors, its timeout and the poll intervals, in seconds. */
public final class Configuration {

    static final Configuration global = new Configuration();

    volatile String endpoint;
    volatile int timeout = 5;
    volatile int connectedPollFrequency = 60;
    volatile int disconnectedPollFrequency = 1;

    private Configuration() {
    }

    public static final class Builder {
        private final Configuration configuration;

        Builder(Configuration configuration) {
            this.configuration = configuration;
        }

        /** endpoint(url). */
        public Builder d(String endpoint) {
            configuration.endpoint = endpoint;
            return this;
        }

        /** timeout(seconds). */
        public Builder e(int seconds) {
            configuration.timeout = seconds;
            return this;
        }

        /** connectedPollFrequency(seconds). */
        public Builder b(int seconds) {
            configuration.connectedPollFrequency = seconds;
            return this;
        }

        /** disconnectedPollFrequency(seconds). */
        public Builder c(int seconds) {
            configuration.disconnectedPollFrequency = seconds;
            return this;
        }
    }
}
