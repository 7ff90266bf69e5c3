/*
 * Holds one mutable on/off flag that starts off and is switched by enable and disable.
 */
package app.ticket.camera;

public class CameraFlag {
    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }
}
