/*
 * Cart line that stores only a description and an amount; the image URL and quantity getters
 * return constants rather than the constructor's arguments.
 */
package app.card;

public class CartItem {
	private String description;
	private int amount;

	public CartItem(String description, String imageUrl, int quantity, int amount) {
		this.description = description;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return "";
	}

	public int getQuantity() {
		return 1;
	}
}
