/*
 * Declares an empty public class with no fields or methods.
 */
package pl.tallatia.cofinapp.module.prefs;

public class InAppPrefs {
}
