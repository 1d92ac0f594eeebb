// Stand-in for an unidentified tracking library (package "tracking"): only the members the app calls.
// Nothing is tracked or sent.
package tracking;

/** Tracking entry point; init only keeps the configuration. */
public final class Tracker {

    private static volatile TrackerConfig config;

    private Tracker() {
    }

    public static void init(TrackerConfig trackerConfig) {
        config = trackerConfig;
    }
}
