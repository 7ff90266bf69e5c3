/*
 * Empty marker interface that the city choice presenter implements.
 */
package cities.filter;

public interface CityChoiceContract {
}
