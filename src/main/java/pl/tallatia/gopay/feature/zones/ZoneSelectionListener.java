/*
 * Callback fired after a zone is chosen and stored; it carries no arguments.
 */
package pl.tallatia.gopay.feature.zones;

public interface ZoneSelectionListener {

    void onZoneSelected();
}
