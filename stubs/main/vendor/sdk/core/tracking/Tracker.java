// Stand-in for the tracking SDK's Tracker interface, which AndroidLauncher implements and hands to
// EscaptainGame.tracker; the project calls none of its members.
package vendor.sdk.core.tracking;

public interface Tracker {
}
