// Stand-in for an unidentified logging library (package "logging"): only the members the app calls.
package logging;

/** Holds the one LogConfig in force. */
public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private volatile LogConfig config;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }
}
