package retrofit2;

public final class a implements Runnable {
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 j;
    public final Callback k;
    public final Throwable l;

    public a(DefaultCallAdapterFactory$ExecutorCallbackCall$1 adapterCall, Callback callback, Throwable error) {
        this.j = adapterCall;
        this.k = callback;
        this.l = error;
    }

    @Override
    public final void run() {
        // Delivers the failure against the outer call, so the callback sees the call it was
        // enqueued on.
        this.k.onFailure(this.j.this$0, this.l);
    }
}
