// Stand-in for the maker's billing library (com.soldelin.androidpayment), which is not served:
// keeps its observers per event and fires each event to the observers of that event.
package com.soldelin.androidpayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IGPaymentObservable<E, P> {

    public interface IGPaymentObserver<E, P> {
        void fireEvent(E event, P param);
    }

    private final Map<E, List<IGPaymentObserver<E, P>>> targets = new HashMap<E, List<IGPaymentObserver<E, P>>>();

    public void addTarget(IGPaymentObserver<E, P> target, E event) {
        if (!targets.containsKey(event)) {
            targets.put(event, new ArrayList<IGPaymentObserver<E, P>>());
        }
        targets.get(event).add(target);
    }

    public void removeTarget(IGPaymentObserver<E, P> target, E event) {
        if (targets.containsKey(event)) {
            targets.get(event).remove(target);
        }
    }

    protected void fire(E event, P param) {
        if (targets.containsKey(event)) {
            for (IGPaymentObserver<E, P> target : new ArrayList<IGPaymentObserver<E, P>>(targets.get(event))) {
                target.fireEvent(event, param);
            }
        }
    }
}
