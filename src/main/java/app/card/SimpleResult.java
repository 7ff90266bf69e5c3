/*
 * ApiResult subtype that adds no fields of its own.
 */
package app.card;

public class SimpleResult extends ApiResult {
}
