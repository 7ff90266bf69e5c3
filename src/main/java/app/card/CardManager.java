package app.card;

import app.log.Logger;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Card requests follow one pattern: each private method sends one call and fills a result, and
 * each public method wraps it with a login check and a single retry.
 */
public class CardManager
{
    private static final String   TAG                        = SoapApiClient.class.getSimpleName();

    /**
     * Send request to add a new card to the authenticated user's account.
     *
     * @param  cardInfo     CardInfo object containing bank card details
     * @return              {@link TokenResult}
     */
    private TokenResult addCardRequest(CardInfo cardInfo, SoapApiClient client) {
        // The call carries the session token and card fields. The card id comes back only on
        // status 1.
        SoapObject method = new SoapObject(client.host, "cardAdd");
        method.addProperty("token",    client.getToken());
        // Spaces are stripped from the number, so "4111 1111 1111 1111" is sent as
        // "4111111111111111".
        method.addProperty("pan",      cardInfo.getDisplayName().replace(" ", ""));
        method.addProperty("exp_date", cardInfo.getExpiryDate());
        method.addProperty("nickname", cardInfo.getMaskedNumber());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = method;

        TokenResult result = new TokenResult();
        HttpTransportSE transport = new HttpTransportSE(client.endpointUrl, 30000);
        if (Logger.enabled) transport.debug = true;

        // An exception from sending or from the HTTP status check returns at once, and the status
        // is never read.
        try {
            transport.call(client.endpointUrl, envelope);
            SoapApiClient.checkHttpStatus(transport, result);
        } catch (Exception exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
            return result;
        } finally {
            // This runs on both paths, including before the early return in the catch.
            SoapApiClient.logRequest(transport);
        }

        try {
            SoapObject response = SoapApiClient.parseResponse(envelope);

            result.status      = Integer.parseInt(response.getPropertyAsString("status"));

            // Only status 1 carries a card object. Its id is also written back into the caller's
            // cardInfo, so that object is changed.
            if (result.status == 1) {
                SoapObject card = (SoapObject) response.getProperty("card");
                result.token   = card.getPropertyAsString("id");
                cardInfo.setCardId(result.token);
                cardInfo.setIssuer(response.getPropertySafelyAsString("card_type"));
            }

            // This is reached only after status was parsed. A SoapFault thrown while reading skips
            // it.
            result.pending     = 0;
        } catch (SoapFault exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
        }

        return result;
    }

    /**
     * Sends request to initialize 3DS for a card.
     *
     * @param  cardId       The unique card identifier. Do not confuse with card number
     * @return              {@link StatusResult}
     */
    private StatusResult initialize3DSRequest(String cardId, SoapApiClient client)
    {
        SoapObject method = new SoapObject(client.host, "initialize3DS");
        method.addProperty("token",         client.getToken());
        method.addProperty("cardId",           cardId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = method;

        StatusResult result = new StatusResult();
        HttpTransportSE transport = new HttpTransportSE(client.endpointUrl, 30000);
        if (Logger.enabled) transport.debug = true;

        try {
            transport.call(client.endpointUrl, envelope);
        } catch (Exception exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
            return result;
        } finally {
            SoapApiClient.logRequest(transport);
        }

        try {
            SoapObject response = SoapApiClient.parseResponse(envelope);

            result.status      = Integer.parseInt(response.getPropertyAsString("status"));
            // Unlike the other requests, pending is cleared before the status-1 fields are read.
            result.pending     = 0;

            if (result.status == 1) {
                // The payment id is set before page_content is tried, so it stays set even if
                // page_content cannot be read.
                result.paymentId = Integer.parseInt(response.getPropertyAsString("payment_id"));
                try {
                    result.pageContent = response.getPropertyAsString("page_content");
                    // The early return keeps the page content. If reading it throws, control falls
                    // through and pageContent is cleared below.
                    return result;
                } catch (Exception exception) {
                    Logger.debug(TAG, "page_content not found in cardinitialize3ds response");
                }
            }
            // Every result other than status 1 with page content ends with a null pageContent.
            result.pageContent = null;
        } catch (SoapFault exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
        }

        return result;
    }


    /**
     * Process get cards list request.
     *
     * @return               {@link CardListResult}
     */
    private CardListResult fetchCardsRequest(SoapApiClient client) {
        SoapObject method = new SoapObject(client.host, "cardsList");
        method.addProperty("token",        client.getToken());

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = method;

        CardListResult result = new CardListResult();
        HttpTransportSE transport = new HttpTransportSE(client.endpointUrl, 30000);
        if (Logger.enabled) transport.debug = true;

        try {
            transport.call(client.endpointUrl, envelope);
            SoapApiClient.checkHttpStatus(transport, result);
        } catch (Exception exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
            return result;
        } finally {
            SoapApiClient.logRequest(transport);
        }

        try {
            SoapObject response = SoapApiClient.parseResponse(envelope);

            result.status      = Integer.parseInt(response.getPropertyAsString("status"));

            if (result.status == 1) {
                SoapObject cards = (SoapObject) response.getProperty("cards");
                CardInfo cardInfo;

                // Cards are read in response order and reordered only by the selected flag.
                int cardsCount = cards.getPropertyCount();

                for(int i=0; i<cardsCount; i++) {
                    SoapObject card = (SoapObject) cards.getProperty(i);

                    cardInfo = new CardInfo();
                    cardInfo.setCardId(card.getPropertyAsString("id"));
                    cardInfo.setDisplayName(card.getPropertyAsString("pan"));
                    // Flags are true only for the exact, case-sensitive string "true"; any other
                    // value gives false.
                    cardInfo.setSelected(card.getPropertyAsString("default").equals("true"));
                    cardInfo.setExpiryDate(card.getPropertyAsString("exp_date"));
                    cardInfo.setIssuer(card.getPropertyAsString("card_type"));
                    // Each pass replaces one depth of escaping with "ó", so both
                    // "&amp;amp;oacute;" and "&amp;oacute;" end up as "ó".
                    cardInfo.setMaskedNumber(card.getPropertyAsString("nickname").replaceAll("&amp;amp;amp;oacute;", "\u00f3"));
                    cardInfo.setMaskedNumber(cardInfo.getMaskedNumber().replaceAll("&amp;amp;oacute;", "\u00f3"));
                    cardInfo.setMaskedNumber(cardInfo.getMaskedNumber().replaceAll("&amp;oacute;", "\u00f3"));
                    cardInfo.setVerified(card.getPropertyAsString("authorized").equals("true"));
                    cardInfo.setSupportsMpin(card.getPropertyAsString("locked").equals("true"));
                    cardInfo.setSaved(card.getPropertyAsString("used").equals("true"));
                    cardInfo.setCvcRequired(card.getPropertyAsString("freezed").equals("true"));
                    card.getPropertyAsString("SM_name"); // value unused
                    cardInfo.setAuthType(card.getPropertyAsString("auth_type"));
                    cardInfo.setOwnerName(card.getPropertyAsString("front_img"));
                    try {
                        card.getPropertyAsString("back_img"); // value unused, errors ignored
                    } catch (Exception exception) {
                    }

                    // Inserting at index 0 puts the selected card first. If several are marked
                    // selected, the last one read ends up first.
                    if (cardInfo.isSelected()) {
                        result.cards.add(0, cardInfo); // selected card goes first
                    } else {
                        result.cards.add(cardInfo);
                    }
                }

            }

            result.pending     = 0;
        } catch (SoapFault exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
        }

        return result;
    }

    /**
     * Sends request to verify a new card.
     *
     * @param  cardId        Unique card reference
     * @param  paymentId     Unique payment reference
     * @param  cvc           Card CVC security code
     * @param  mpin          Authorization code
     *
     * @return               {@link SimpleResult}
     */
    private SimpleResult verify3DSRequest(String cardId, int paymentId, String cvc, String mpin, String paRes, SoapApiClient client) {
        SoapObject method = new SoapObject(client.host, "cardVerify3DS");
        method.addProperty("token",          client.getToken());
        method.addProperty("card_id",        cardId);
        method.addProperty("payment_id",     paymentId);
        method.addProperty("cvc",            cvc);
        method.addProperty("mpin",           mpin);
        // pares is added only when given, so the request has no such field when paRes is null.
        if (paRes != null) {
            method.addProperty("pares",      paRes);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = method;

        SimpleResult result = new SimpleResult();
        HttpTransportSE transport = new HttpTransportSE(client.endpointUrl, 30000);
        if (Logger.enabled) transport.debug = true;

        try {
            transport.call(client.endpointUrl, envelope);
        } catch (Exception exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
            return result;
        } finally {
            SoapApiClient.logRequest(transport);
        }

        try {
            SoapObject response = SoapApiClient.parseResponse(envelope);

            result.status    = Integer.parseInt(response.getPropertyAsString("status"));
            result.pending   = 0;
        } catch (SoapFault exception) {
            if (Logger.enabled)
                Logger.warn(TAG, exception);
            SoapApiClient.handleError(result, exception);
        }

        return result;
    }


    /**
     * Adds a new card to an existing user account.
     *
     * @param  cardInfo     The card details
     *
     * @return              {@link TokenResult} holding the new card id
     */
    public TokenResult addCard(CardInfo cardInfo, SoapApiClient client) {
        if (Logger.enabled)
            Logger.verbose(TAG);

        TokenResult result = new TokenResult();

        // the login status is checked on every call
        if ((1200000 < System.currentTimeMillis()) && !client.checkLoginStatus(result)) {
            return result;
        }

        result = addCardRequest(cardInfo, client);
        // A result that is still pending is returned as is, without a login check or retry.
        if (result.pending == 1) {
            return result;
        }
        // Status 5 triggers one login re-check and exactly one retry. The second result is
        // returned whatever its status.
        if (result.status == 5) {
            if (!client.checkLoginStatus(result)) {
                return result;
            } else {
                result = addCardRequest(cardInfo, client);
            }
        }
        return result;
    }

    /**
     * Initializes 3DS for a card.
     *
     * @param  cardId       The unique card identifier. Do not confuse it with the card number
     * @return              An instance of ApiResult
     */
    public StatusResult initialize3DS(String cardId, SoapApiClient client) {
        if (Logger.enabled)
            Logger.verbose(TAG);

        StatusResult result = new StatusResult();

        // With a token older than 600000 ms (10 minutes), the login status is checked before
        // sending. If that check fails, its result is returned and nothing is sent.
        long elapsedMs = (System.currentTimeMillis() - client.getTokenTimestamp());
        if ((elapsedMs > 600000L) && !client.checkLoginStatus(result)) {
            return result;
        }

        // A pending result is returned without retry. Status 5 gets one login re-check and one
        // retry.
        result = initialize3DSRequest(cardId, client);
        if (result.pending == 1) {
            return result;
        }
        if (result.status == 5) {
            if (!client.checkLoginStatus(result)) {
                return result;
            } else {
                result = initialize3DSRequest(cardId, client);
            }
        }
        return result;
    }

    /**
     * Retrieves a list of card for authenticated user from
     * the server
     *
     * @return               An instance of ApiResult containing the card list.
     */
    public CardListResult getCards(SoapApiClient client) {
        if (Logger.enabled)
            Logger.verbose(TAG);

        CardListResult result = new CardListResult();

        // Same 10-minute token age check as initialize3DS.
        long elapsedMs = (System.currentTimeMillis() - client.getTokenTimestamp());
        if ((elapsedMs > 600000L) && !client.checkLoginStatus(result)) {
            return result;
        }

        // A pending result returns at once. Status 5 gets one login re-check and one retry.
        result = fetchCardsRequest(client);
        if (result.pending == 1) {
            return result;
        }
        if (result.status == 5) {
            if (!client.checkLoginStatus(result)) {
                return result;
            } else {
                result = fetchCardsRequest(client);
            }
        }
        return result;
    }

    /**
     * Verifies new card when added.
     *
     * @param  cardId        Unique card reference
     * @param  paymentId     Unique payment reference
     * @param  cvc           Card CVC security code
     * @param  mpin          Authorization code
     *
     * @return SimpleResult
     */
    public SimpleResult verify3DS(String cardId, int paymentId, String cvc, String mpin, String paRes, SoapApiClient client) {
        if (Logger.enabled)
            Logger.verbose(TAG);

        SimpleResult result = new SimpleResult();

        // Same 10-minute token age check as the other calls. No card data is sent if the login
        // check fails.
        long elapsedMs = (System.currentTimeMillis() - client.getTokenTimestamp());
        if ((elapsedMs > 600000L) && !client.checkLoginStatus(result)) {
            return result;
        }

        // A pending result returns at once. Status 5 gets one login re-check and one retry,
        // sending the same cvc, mpin and pares again.
        result = verify3DSRequest(cardId, paymentId, cvc, mpin, paRes, client);
        if (result.pending == 1) {
            return result;
        }
        if (result.status == 5) {
            if (!client.checkLoginStatus(result)) {
                return result;
            } else {
                result = verify3DSRequest(cardId, paymentId, cvc, mpin, paRes, client);
            }
        }
        return result;
    }

}
