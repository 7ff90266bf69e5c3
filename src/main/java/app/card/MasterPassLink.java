package app.card;

import app.log.Logger;
import java.io.IOException;

public class MasterPassLink
{
    private static final String   TAG      = ApiClient.class.getSimpleName();

    /**
     * Requests the MasterPass selector link for a shopping cart.
     *
     * @param  callbackURL   Callback URL
     * @param  merchantId    Unique ID for the merchant
     * @param  currency      Currency code
     * @param  info          Shopping cart item details
     *
     * @return               {@link TextResult} holding the redirect URL
     */
    public TextResult getSelectorLink(String callbackURL, String merchantId, String currency, ServiceInfo info, ApiClient client) {
        Logger.verbose(TAG);

        // This builds one request with a nested cart, sends it, and keeps only the redirect URL.
        g.a.e.i method = new g.a.e.i(client.host, "getMasterPassSelectorLink");
        method.l("token",              client.getToken());
        method.l("callback_url",       callbackURL);
        method.l("partner_id",         merchantId);
        method.l("currency",           currency);

        // Nesting is item inside shoppingCartItem inside shopping_cart inside the method. The cart
        // holds exactly one item, keyed "0".
        g.a.e.i shopping_cart      = new g.a.e.i(client.host, "shopping_cart");
        g.a.e.i shoppingCartItem   = new g.a.e.i(client.host, "shoppingCartItem");

        g.a.e.i itemId = new g.a.e.i(client.host, Integer.toString(0));
        itemId.l("description", info.getName());
        itemId.l("quantity", info.getProtocolVersion());
        itemId.l("amount", info.getVersion());
        itemId.l("image_url", info.getNamespace());

        shoppingCartItem.m(itemId);
        shopping_cart.m(shoppingCartItem);
        method.m(shopping_cart);

        g.a.b envelope = new g.a.e.k(110);
        envelope.b_3 = method;

        TextResult result = new TextResult();
        g.a.f.b transport = new g.a.f.b(client.endpointUrl, 30000);
        if (Logger.enabled) transport.c = true;

        try {
            transport.a(client.endpointUrl, envelope);
        } catch (Exception exception) {
            if (Logger.enabled)
                Logger.debugWithThrowable(TAG, Logger.callerMethodName(), exception);
            // On a send failure the result is returned with status and pending as initialised, and
            // no error code is set here.
            return result;
        } finally {
            // This logs on both paths. An IOException while reading the HTTP status is printed and
            // otherwise ignored.
            if (Logger.enabled) {
                Logger.debug(TAG, "Request: " + transport.d);
                try {
                    Logger.debug(TAG, "HTTP " + transport.b().c() + ": " + transport.e);
                } catch(IOException e) {e.printStackTrace();}
            }
        }

        try {
            g.a.e.i response = (g.a.e.i) envelope.a;

            result.status  = Integer.parseInt(response.o("status"));
            result.pending = 0;

            // On status 1 the other fields are read but discarded. Only redirect_url is kept.
            if (result.status == 1) {
                response.o("callback_confirmed");
                response.o("authorize_url");
                response.o("request_token");
                result.setText(response.o("redirect_url"));
            }

        } catch (Exception exception) {
            if (Logger.enabled)
                Logger.debugWithThrowable(TAG, Logger.callerMethodName() + " exc", exception);
        }

        return result;
    }

}
