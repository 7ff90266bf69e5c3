/*
 * Pairs a built PaymentRequest with a sandbox flag, which defaults to false so that transfers go
 * to the real server. PaymentUrl.create reads the flag to choose the base URL.
 */
package pl.welrilin.p24lib.transfer.request;

/**
 * Bean class with extra data for payment process. Encapsulates {@link PaymentRequest} used to transfer payment
 * params to the payment server.
 */
public class TransferParams {

    private PaymentRequest request;

    private boolean sandbox;

    private TransferParams(PaymentRequest request) {
        this.request = request;
    }

    public static TransferParams create(PaymentRequest request) {
        return new TransferParams(request);
    }

    public PaymentRequest getRequest() {
        return request;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    /**
     * Sets sandbox mode. False means, that payments will be made on real server. True means, that payments
     * will be made on sandbox server.
     */
    public TransferParams setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }
    
}
