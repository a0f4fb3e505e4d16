package app.ui.task;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.ns;

// Forwards to the bd callback selected by variant.
public final class RequestConsumer implements ns.a_2 {
    public final int variant;
    public final l4_2.b_2 owner;
    public final String text;

    public RequestConsumer(l4_2.b_2 owner, String str, int i) {
        this.variant = i;
        this.owner = owner;
        this.text = str;
    }

    @Override // com.naver.ads.internal.video.ns.a_2
    public final void invoke(Object event) {
        int i = this.variant;
        l4_2.b_2 owner = this.owner;
        String str = this.text;
        // event must be an l4_2, or this cast throws before either branch runs.
        l4_2 receiver = (l4_2) event;
        // Variant 0 calls bd.b and any other value calls bd.a, both with owner and text.
        switch (i) {
            case 0:
                bd.b(owner, str, receiver);
                return;
            default:
                bd.a(owner, str, receiver);
                return;
        }
    }
}
