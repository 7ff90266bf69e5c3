/*
 * Holds one zone, its id and name taken from JSON. Equality and hashing over both fields decide
 * how City compares its zones lists.
 */
package app.city.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Zone implements Serializable {
    @SerializedName("id")
    private String zoneId;
    @SerializedName("name")
    private String zoneName;

    @Override
    public boolean equals(
        final Object o) {
        if (o == this) { return true; }
        if (!(o instanceof Zone)) { return false; }
        final Zone other = (Zone)o;
        final Object this$zoneId = this.zoneId, other$zoneId = other.zoneId;
        // Null-safe comparison: two null ids match, and otherwise String.equals decides.
        if (this$zoneId == null ? other$zoneId != null : !this$zoneId.equals(other$zoneId)) { return false; }
        final Object this$zoneName = this.zoneName, other$zoneName = other.zoneName;
        return this$zoneName == null ? other$zoneName == null : this$zoneName.equals(other$zoneName);
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $zoneId = this.zoneId;
        // The same 59-and-43 scheme as City. With both fields null: (1 * 59 + 43) * 59 + 43 = 102
        // * 59 + 43 = 6061.
        result = result * PRIME + ($zoneId == null ? 43 : $zoneId.hashCode());
        final Object $zoneName = this.zoneName;
        return result * PRIME + ($zoneName == null ? 43 : $zoneName.hashCode());
    }

    public String getZoneId()
    { return this.zoneId; }

    public String getZoneName()
    { return this.zoneName; }

    @Override
    public String toString()
    { return "Zone \n\tid = " + this.zoneId + "\n\tname = " + this.zoneName; }
}
