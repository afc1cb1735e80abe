/*
 * Event carrying one boolean, fixed at construction and read through isEnabled.
 */
package beyond.com.android.whats.event;

public class FlagEvent {


    private boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
