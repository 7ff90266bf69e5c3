/*
 * Builds a SOAP request asking the server for a MasterPass selector link for one cart item, sends
 * it over HTTP and turns the reply into a TextResult. The item is nested inside shopping_cart and
 * shoppingCartItem elements. A reply status of 1 makes redirect_url the result's text. Failures
 * are logged, not thrown.
 */
package app.card;

import app.log.Logger;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import java.io.IOException;

public class MasterPassLink
{
    /**
     * The log tag comes from SoapApiClient's class name, so these entries appear under that
     * client's tag.
     */
    private static final String   TAG      = SoapApiClient.class.getSimpleName();

    /**
     * Requests the MasterPass selector link for a shopping cart.
     *
     * @param  callbackURL   Callback URL
     * @param  merchantId    Unique ID for the merchant
     * @param  currency      Currency code
     * @param  item          Shopping cart item details
     *
     * @return               {@link TextResult} holding the redirect URL
     */
    public TextResult getSelectorLink(String callbackURL, String merchantId, String currency, CartItem item, SoapApiClient client) {
        Logger.verbose(TAG);

        SoapObject method = new SoapObject(client.host, "getMasterPassSelectorLink");
        method.addProperty("token",              client.getToken());
        method.addProperty("callback_url",       callbackURL);
        method.addProperty("partner_id",         merchantId);
        method.addProperty("currency",           currency);

        SoapObject shopping_cart      = new SoapObject(client.host, "shopping_cart");
        SoapObject shoppingCartItem   = new SoapObject(client.host, "shoppingCartItem");

        // The innermost element is named by the decimal string of SoapApiClient.FIRST_ENTRY_INDEX
        // and carries the item's four fields.
        SoapObject itemEntry = new SoapObject(client.host, Integer.toString(SoapApiClient.FIRST_ENTRY_INDEX));
        itemEntry.addProperty("description", item.getDescription());
        itemEntry.addProperty("quantity", item.getQuantity());
        itemEntry.addProperty("amount", item.getAmount());
        itemEntry.addProperty("image_url", item.getImageUrl());

        shoppingCartItem.addSoapObject(itemEntry);
        shopping_cart.addSoapObject(shoppingCartItem);
        method.addSoapObject(shopping_cart);

        SoapEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = method;

        TextResult result = new TextResult();
        // The second argument is the connection timeout, 30000 ms.
        HttpTransportSE transport = new HttpTransportSE(client.endpointUrl, 30000);
        if (Logger.enabled) transport.debug = true;

        try {
            transport.call(client.endpointUrl, envelope);
        } catch (Exception exception) {
            if (Logger.enabled)
                Logger.debugWithThrowable(TAG, Logger.callerMethodName(), exception);
            // A transport failure returns the result with neither status nor pending set here, and
            // the finally block still logs first.
            return result;
        } finally {
            if (Logger.enabled) {
                Logger.debug(TAG, "Request: " + SoapApiClient.masked(transport.requestDump));
                try {
                    // Reading the response code can throw IOException, which is printed so that
                    // logging never fails the call.
                    Logger.debug(TAG, "HTTP " + transport.getServiceConnection().getResponseCode() + ": " + transport.responseDump);
                } catch(IOException e) {e.printStackTrace();}
            }
        }

        try {
            SoapObject response = (SoapObject) envelope.bodyIn;

            result.status  = Integer.parseInt(response.getPropertyAsString("status"));
            // pending is cleared only after status has parsed, so a missing or non-numeric status
            // leaves pending unchanged.
            result.pending = 0;

            if (result.status == 1) {
                // These three values are read and discarded. If one of the reads throws, the catch
                // below skips setting the redirect text.
                response.getPropertyAsString("callback_confirmed");
                response.getPropertyAsString("authorize_url");
                response.getPropertyAsString("request_token");
                result.setText(response.getPropertyAsString("redirect_url"));
            }

        } catch (Exception exception) {
            // Any exception while reading the reply, such as a failed cast of bodyIn or a failed
            // number parse, is only logged.
            if (Logger.enabled)
                Logger.debugWithThrowable(TAG, Logger.callerMethodName() + " exc", exception);
        }

        return result;
    }

}
