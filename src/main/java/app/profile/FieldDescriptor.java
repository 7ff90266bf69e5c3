package app.profile;

public class FieldDescriptor {
    /**
     * With the no-argument constructor, type stays 0, name null, iconResId 0 and header false.
     */
    private int type = 0;
    private String name;
    private boolean header = false;
    private int iconResId;

    public FieldDescriptor() {}

    public FieldDescriptor(int type, String name, int iconResId) {
        this.type = type;
        this.name = name;
        this.iconResId = iconResId;
    }

    /**
     * Retrieves the drawable resource id of the entry's icon.
     *
     * @return iconResId
     */
    public int getIconResId() {
        return iconResId;
    }

    /**
     * Marks the entry as the drawer header.
     */
    public FieldDescriptor markHeader() {
        // Returns this so the call can be chained onto construction, e.g. new FieldDescriptor(1,
        // "x", 10).markHeader().
        header = true;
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
     * Retrieves if the entry is the drawer header.
     *
     * @return true for the header entry
     */
    public boolean isHeader() {
        return this.header;
    }
}
