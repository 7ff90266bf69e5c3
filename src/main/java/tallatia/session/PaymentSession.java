/*
 * Holds the state of one payment: the session id, token, order, amount, offered payment methods
 * and the user's cards, plus the details of an entered card. One static instance is shared. init
 * and setSessionData assign it, and only init also persists the object through PreferencesStore.
 * While no instance is assigned, getInstance returns the transaction read back from preferences,
 * or throws when none was saved, so init must have run at some point before the first getInstance
 * call.
 */
package tallatia.session;

import android.content.Context;

import java.util.ArrayList;

import app.card.CardInfo;
import app.sdk.core.Product;
import app.sdk.prefs.PreferencesStore;

public class PaymentSession {

    /**
     * Shared session; null until init or setSessionData runs on some object.
     */
    private static PaymentSession instance;

    private String        sessionId;
    private String        token;
    private int           amount;
    private CardDetails   cardInfo;
    private String        orderId;
    private ArrayList<CardInfo>    cards;
    private CardInfo      defaultCard;
    private CardInfo      selectedCard;
    private ArrayList<Product>     paymentMethods;

    public static PaymentSession getInstance(Context context) {
        if  ( instance == null ) {
            // The loaded object is returned but not stored in instance, so each call re-reads
            // preferences until init or setSessionData assigns it.
            PaymentSession fromPrefs = new PreferencesStore(context).getTransaction();
            if (fromPrefs == null) {
                throw new IllegalArgumentException("please init obj in TallatiaApiPayment");
            } else {
                return fromPrefs;
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Assigned before saving so later getInstance calls in this process skip the preferences
        // read.
        instance = this;
        new PreferencesStore(context).saveTransaction(this);
    }

    public String getSessionId() {
        return sessionId;
    }

    public CardInfo getDefaultCard() {
        return defaultCard;
    }

    public CardInfo getSelectedCard() {
        return selectedCard;
    }

    public ArrayList<CardInfo> getCards() {
        return cards;
    }

    public String getToken() {
        return token;
    }

    public int getAmount() {
        return amount;
    }

    public ArrayList<Product> getPaymentMethods() {
        return paymentMethods;
    }


    public String getOrderId() {
        return orderId;
    }

    public CardDetails getCardInfo() {
        return cardInfo;
    }

    /**
     * Sets the order-level fields and makes this object the shared instance without persisting it;
     * the card fields are left as they were.
     */
    public void setSessionData(String sessionId, String token, String orderId, int amount, ArrayList<Product> paymentMethods ) {
        this.sessionId = sessionId;
        this.token = token;
        this.orderId = orderId;
        this.paymentMethods = paymentMethods;
        this.amount = amount;
         instance = this;

    }

    /**
     * Clears the card selection but keeps session, token, order and amount; cards becomes an empty
     * list rather than null, so callers can still iterate it.
     */
    public void reset() {
        this.defaultCard = null;
        this.cards = new ArrayList<CardInfo>();
        this.selectedCard = null;
    }

    public void setDefaultCard(CardInfo defaultCard) {
        this.defaultCard = defaultCard;
    }



    public void setSelectedCard(CardInfo selectedCard) {
        this.selectedCard = selectedCard;
    }

    public void setCards(ArrayList<CardInfo> cardInfos) {
        this.cards = cardInfos;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCardInfo(CardDetails cardInfo) {
        this.cardInfo = cardInfo;
    }


    /**
     * Details of a card entered for this payment; every field is fixed at construction except
     * token, which setToken can replace.
     */
    public static class CardDetails {
        private int type;
        private String number;
        private String info;
        private String label = null;
        private String token;

        public CardDetails(int type, String number, String info, String label, String token ) {
            this.type = type;
            this.number = number;
            this.info = info;
            this.label = label;
            this.token = token;
        }
        public String getNumber() {
            return number;
        }

        public String getInfo() {
            return info;
        }

        public String getLabel() {
            return label;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }




}
