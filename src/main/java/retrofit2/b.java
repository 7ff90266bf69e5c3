package retrofit2;

import java.io.IOException;

public final class b implements Runnable {
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 j;
    public final Callback k;
    public final Response l;

    public b(DefaultCallAdapterFactory$ExecutorCallbackCall$1 adapterCall, Callback callback, Response response) {
        this.j = adapterCall;
        this.k = callback;
        this.l = response;
    }

    @Override
    public final void run() {
        // A cancel that arrives after the response still becomes a failure with IOException
        // "Canceled". A canceled call therefore never reaches onResponse.
        if (this.j.this$0.delegate.isCanceled()) {
            this.k.onFailure(this.j.this$0, new IOException("Canceled"));
        } else {
            this.k.onResponse(this.j.this$0, this.l);
        }
    }
}
