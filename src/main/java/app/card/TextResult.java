/*
 * ApiResult carrying one text value through a getter and setter.
 */
package app.card;

public class TextResult extends ApiResult {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
