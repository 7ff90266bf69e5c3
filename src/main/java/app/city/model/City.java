/*
 * Holds one city as Gson reads it from JSON: id, name, filter, behavior type, zones and a sub id,
 * each filled from the snake_case key in its annotation. Only getters are exposed. equals,
 * hashCode and toString each cover all six fields, so two cities are equal only when every field
 * matches, nulls included.
 */
package app.city.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class City implements Serializable {
    @SerializedName("id")
    private String cityId;
    @SerializedName("name")
    private String cityName;
    @SerializedName("filter")
    private String filter;
    @SerializedName("behavior_type")
    private BehaviorType behaviorType;
    @SerializedName("zones")
    private List< Zone > zones;
    @SerializedName("sub_id")
    private String subId;

    @Override
    public boolean equals(
        final Object o) {
        if (o == this) { return true; }
        if (!(o instanceof City)) { return false; }
        final City other = (City)o;
        final Object this$cityId = this.cityId, other$cityId = other.cityId;
        // Each field is compared null-safely: two nulls match, a null and a non-null do not, and
        // otherwise the field's own equals decides.
        if (this$cityId == null ? other$cityId != null : !this$cityId.equals(other$cityId)) { return false; }
        final Object this$cityName = this.cityName, other$cityName = other.cityName;
        if (
            this$cityName == null ? other$cityName != null : !this$cityName
                .equals(other$cityName)
        ) { return false; }
        final Object this$filter = this.filter, other$filter = other.filter;
        if (
            this$filter == null ? other$filter != null : !this$filter
                .equals(other$filter)
        ) { return false; }
        final Object this$behaviorType = this.behaviorType, other$behaviorType = other.behaviorType;
        if (
            this$behaviorType == null ? other$behaviorType != null : !this
                .behaviorType.equals(other$behaviorType)
        ) { return false; }
        final Object this$zones = this.zones, other$zones = other.zones;
        // List.equals compares element by element in order using Zone.equals, so the same zones in
        // another order make the cities unequal.
        if (this$zones == null ? other$zones != null : !this$zones.equals(other$zones))
        { return false; }
        final Object this$subId = this.subId, other$subId = other.subId;
        return this$subId == null ? other$subId == null : this$subId.equals(other$subId);
    }

    @Override
    public int hashCode() {
        // Each field is folded in declaration order as result * 59 + its hash, with 43 standing in
        // for null, so equal cities hash alike. For example, a null cityId gives 1 * 59 + 43 = 102
        // after the first step; int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $cityId = this.cityId;
        result = result * PRIME + ($cityId == null ? 43 : $cityId.hashCode());
        final Object $cityName = this.cityName;
        result = result * PRIME + ($cityName == null ? 43 : $cityName.hashCode());
        final Object $filter = this.filter;
        result = result * PRIME + ($filter == null ? 43 : $filter.hashCode());
        final Object $behaviorType = this.behaviorType;
        result = result * PRIME + ($behaviorType == null ? 43 : $behaviorType.hashCode());
        final Object $zones = this.zones;
        result = result * PRIME + ($zones == null ? 43 : $zones.hashCode());
        final Object $subId = this.subId;
        return result * PRIME + ($subId == null ? 43 : $subId.hashCode());
    }

    public BehaviorType getBehaviorType()
    { return this.behaviorType; }

    public String getFilter()
    { return this.filter; }

    public String getCityId()
    { return this.cityId; }

    public String getCityName()
    { return this.cityName; }

    public String getSubId()
    { return this.subId; }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this City's
     * equality and hash.
     */
    public List< Zone > getZones()
    { return this.zones; }

    @Override
    public String toString()
    {
        // One field per tab-indented line; each zone is printed through Zone.toString, which adds
        // its own line breaks.
        return "City \n\tid = " + this.cityId +
            "\n\tname = " + this.cityName +
            "\n\tfilter = " + this.filter +
            "\n\tbehavior_type = " + this.behaviorType +
            "\n\tzones = " + this.zones +
            "\n\tsubId = " + this.subId;
    }
}
