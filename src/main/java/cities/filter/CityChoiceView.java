/*
 * Empty interface for the view side of city choice.
 */
package cities.filter;

public interface CityChoiceView {
}
