package pl.tallatia.cofinapp.module.api.models;

/**
 * The wallet user's profile of a connected checkout; the module only holds it.
 */
public class Profile {
}
