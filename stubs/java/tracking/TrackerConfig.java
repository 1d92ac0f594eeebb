// Stand-in for an unidentified tracking library (package "tracking"): only the members the app calls.
package tracking;

/** Settings for Tracker; the app uses the defaults. */
public final class TrackerConfig {
}
