// Stand-in for NoNet (com.keiferstone:nonet, not served): only the members the app calls.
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

        public Builder endpoint(String endpoint) {
            configuration.endpoint = endpoint;
            return this;
        }

        public Builder timeout(int seconds) {
            configuration.timeout = seconds;
            return this;
        }

        public Builder connectedPollFrequency(int seconds) {
            configuration.connectedPollFrequency = seconds;
            return this;
        }

        public Builder disconnectedPollFrequency(int seconds) {
            configuration.disconnectedPollFrequency = seconds;
            return this;
        }
    }
}
