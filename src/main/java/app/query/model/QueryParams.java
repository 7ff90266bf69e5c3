/*
 * An empty type with no fields or methods, so its instances carry no state.
 */
package app.query.model;

public class QueryParams {
}
