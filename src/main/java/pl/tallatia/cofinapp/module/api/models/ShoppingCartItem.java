package pl.tallatia.cofinapp.module.api.models;

import java.io.Serializable;

/**
 * An item of the shopping cart an in-app payment carries; the module only passes it on.
 */
public class ShoppingCartItem implements Serializable {
}
