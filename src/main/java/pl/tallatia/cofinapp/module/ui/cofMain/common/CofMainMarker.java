package pl.tallatia.cofinapp.module.ui.cofMain.common;

/**
 * Marker interface
 */
public interface CofMainMarker {
}
