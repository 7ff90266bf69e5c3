/*
 * Reads the "cities" array of a response into City objects. It extends ApiError, but equals and
 * hashCode here look only at the cities list and never call the superclass.
 */
package app.city.model;

import com.google.gson.annotations.SerializedName;

import api.response.ApiError;

import java.io.Serializable;
import java.util.List;

public final class CityList extends ApiError implements Serializable {
    @SerializedName("cities")
    private List< City > cities;

    @Override
    public boolean equals(
        final Object o) {
        if (o == this) { return true; }
        if (!(o instanceof CityList)) { return false; }
        final CityList other = (CityList)o;
        final Object this$cities = this.cities, other$cities = other.cities;
        // Two lists match only when they hold equal cities in the same order, or when both are
        // null.
        return this$cities == null ? other$cities == null : this$cities.equals(other$cities);
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $cities = this.cities;
        // With a null list this gives 1 * 59 + 43 = 102.
        return result * PRIME + ($cities == null ? 43 : $cities.hashCode());
    }

    @Override
    public String toString()
    { return "City(cities=" + this.cities + ")"; }

    public List< City > getCities()
    { return this.cities; }
}
