/*
 * Wraps a PaymentResultVisitor: for success, cancel and error it takes the message that visitor
 * builds, dispatches it on the event bus and returns it. Cant-do is left overridable and returns
 * null without dispatching; CantDoResultVisitor overrides it.
 */
package com.payu.android.sdk.internal;

public class NotifyingResultVisitor implements ResultVisitor {
    private PaymentResultVisitor visitor;
    private EventDispatcher eventBus;

    public NotifyingResultVisitor(PaymentResultVisitor paymentResultVisitor, EventDispatcher eventBus) {
        this.visitor = paymentResultVisitor;
        this.eventBus = eventBus;
    }

    @Override
    public final Object cancel() {
        Object message = visitor.cancel();
        eventBus.dispatch(message);
        return message;
    }

    @Override
    public Object cantDo() {
        return null;
    }

    @Override
    public final Object error() {
        Object message = visitor.error();
        eventBus.dispatch(message);
        return message;
    }

    @Override
    public final Object success() {
        Object message = visitor.success();
        eventBus.dispatch(message);
        return message;
    }
}
