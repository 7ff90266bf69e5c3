/*
 * A dotted numeric version that compares part by part, treating missing parts as zero. As a
 * result, equals, compareTo and hashCode all treat "1.2" and "1.2.0" as the same version.
 */
package app.security.util;

public class Version implements Comparable {
    private String version;

    /**
     * Compare two versions
     * @param  anotherVer - version to compare with
     * @return - int equal 1 when current is greater, 0 when equal, -1 when lower
     */
    public int compareVersion(Version anotherVer) {
        // A null argument counts as lower, so any version compares greater than null.
        if(anotherVer == null) {
            return 1;
        } else {
            String[] thisParts = this.version.split("\\.");
            String[] thatParts = anotherVer.version.split("\\.");
            // Loops over the longer part list and reads the shorter side's missing parts as 0, so
            // "1.2" against "1.2.1" compares 0 with 1 and returns -1.
            int length = thisParts.length;
            if (length < thatParts.length) {
                length = thatParts.length;
            }

            for(int i = 0; i < length; ++i) {
                // Parts compare as numbers, not as text, so "1.10" is greater than "1.9". A part
                // above Integer.MAX_VALUE makes parseInt throw NumberFormatException.
                int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
                int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
                if (thisPart < thatPart) {
                    return -1;
                }

                if (thisPart > thatPart) {
                    return 1;
                }
            }

            return 0;
        }
    }

    public Version(String version) {
        if(version == null)
            throw new IllegalArgumentException("Version can not be null");
        // Accepts only digits separated by single dots, such as "2" or "1.0.3"; "1.", ".1" and
        // "1..2" are rejected.
        if(!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        this.version = version;
    }

    @Override
    public int compareTo(Object anotherVer) {
        // A non-Version argument throws ClassCastException, while a null argument returns 1.
        return this.compareVersion((Version)anotherVer);
    }

    @Override
    public boolean equals(Object that) {
        if(this == that)
            return true;
        if(that == null)
            return false;
        // Requires an exact class match, so an instance of a subclass is never equal to a Version.
        if(Version.class != that.getClass())
            return false;
        return this.compareVersion((Version)that) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the numeric parts without trailing zero parts, so versions equal above hash alike.
        String[] parts = this.version.split("\\.");
        int length = parts.length;
        // For example, "1.2.0" trims to [1, 2] and hashes to 31*1+2 = 33, the same as "1.2"; "0.0"
        // trims to nothing and hashes to 0.
        while(length > 0 && Integer.parseInt(parts[length - 1]) == 0) {
            --length;
        }
        int hash = 0;
        for(int i = 0; i < length; ++i) {
            hash = 31 * hash + Integer.parseInt(parts[i]);
        }
        return hash;
    }
}
