/*
 * Immutable account data that QueryTask reads through the getters and passes to the register call.
 * getGender turns the mode into a string: EMPTY becomes an empty string, and any other value
 * becomes its enum name.
 */
package h.b.a.e.model;

/**
 * The data of a new wallet account.
 */
public class QueryInfo {

    /** The optional gender sent with the account; EMPTY sends none. */
    public enum Mode {
        EMPTY
    }

    private final String phone;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final boolean mailing;
    private final Mode mode;
    private final String password;

    public QueryInfo(String phone, String firstName, String lastName, String email, boolean mailing, Mode mode,
                     String password) {
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mailing = mailing;
        this.mode = mode;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isMailing() {
        return mailing;
    }

    public String getGender() {
        // Because EMPTY is the only constant, this always yields an empty string; mode must be
        // non-null, since anything other than EMPTY is read through name().
        return mode == Mode.EMPTY ? "" : mode.name();
    }

    public String getPassword() {
        return password;
    }
}
