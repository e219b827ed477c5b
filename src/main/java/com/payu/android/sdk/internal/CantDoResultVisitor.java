/*
 * Extends the notifying visitor so that the cant-do outcome runs a caller-supplied action instead
 * of dispatching anything; success, cancel and error still build and dispatch messages through the
 * parent.
 */
package com.payu.android.sdk.internal;

public final class CantDoResultVisitor extends NotifyingResultVisitor {
    public interface Action {
        void perform();
    }

    private Action action;

    public CantDoResultVisitor(PaymentResultVisitor paymentResultVisitor, EventDispatcher eventBus, Action action) {
        super(paymentResultVisitor, eventBus);
        this.action = action;
    }

    @Override
    public final Object cantDo() {
        action.perform();
        return null;
    }
}
