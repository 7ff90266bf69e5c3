package app.profile;

public class FieldDescriptor {
    /**
     * With the no-argument constructor, type stays 0, name null, maxLength 0 and required false.
     */
    private int type = 0;
    private String name;
    private boolean required = false;
    private int maxLength;

    public FieldDescriptor() {}

    public FieldDescriptor(int type, String name, int maxLength) {
        this.type = type;
        this.name = name;
        this.maxLength = maxLength;
    }

    /**
     * Retrieves attribute value for maxLength.
     *
     * @return maxLength
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Marks the field as required.
     */
    public FieldDescriptor markRequired() {
        // Returns this so the call can be chained onto construction, e.g. new FieldDescriptor(1,
        // "x", 10).markRequired().
        required = true;
        return this;
    }

    /**
     * Retrieves attribute value for type.
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * Retrieves the field name.
     *
     * @return field name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Retrieves if field is required.
     *
     * @return true if the field is mandatory
     */
    public boolean getRequired() {
        return this.required;
    }
}
