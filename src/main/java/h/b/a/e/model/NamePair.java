/*
 * Immutable pair that LoginTask reads, setting the phone and then the code on the shared client
 * before it logs in.
 */
package h.b.a.e.model;

/**
 * A wallet user's login: phone number and SMS code.
 */
public class NamePair {

    private final String phone;
    private final String code;

    public NamePair(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
