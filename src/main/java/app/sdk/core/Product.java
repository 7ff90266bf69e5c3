/*
 * A product record: the constructor logs the name and stores the id, name, description and image
 * address, and each getter only returns one of these stored values.
 */
package app.sdk.core;

import app.log.Logger;

public class Product {
    private int productId;
    private String name;
    private String description;
    private String imageUrl;

    public Product(int productIndex, int productId, String name, String description, String image) {
        // Logs each creation under the simple class name, so every new product shows in the debug
        // log.
        Logger.debug(Product.class.getSimpleName(), "creating new product: " + name);
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.imageUrl = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getProductId() {
        return productId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
