// Stand-in for an unidentified logging library (package "logging"): only the members the app calls.
package logging;

import android.content.Context;

/** Which details each log line carries: thread, timestamp, caller and level. */
public final class LogConfig {

    public final boolean includeThread;
    public final boolean includeTimestamp;
    public final boolean includeCaller;
    public final boolean includeLevel;

    private LogConfig(Builder builder) {
        includeThread = builder.includeThread;
        includeTimestamp = builder.includeTimestamp;
        includeCaller = builder.includeCaller;
        includeLevel = builder.includeLevel;
    }

    public static final class Builder {
        private boolean includeThread;
        private boolean includeTimestamp;
        private boolean includeCaller;
        private boolean includeLevel;

        public Builder(Context context) {
        }

        public Builder setIncludeThread(boolean include) {
            includeThread = include;
            return this;
        }

        public Builder setIncludeTimestamp(boolean include) {
            includeTimestamp = include;
            return this;
        }

        public Builder setIncludeCaller(boolean include) {
            includeCaller = include;
            return this;
        }

        public Builder setIncludeLevel(boolean include) {
            includeLevel = include;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
