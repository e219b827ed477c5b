/*
 * Routes posted events to subscriber methods found by reflection. register sorts a subscriber's
 * methods into per-type lists ordered by priority, and keeps a per-subscriber list that unregister
 * uses. post collects pending posts while holding the bus's own lock and delivers them after
 * releasing it, either directly or through the main-thread poster. Sticky events are kept by exact
 * class and replayed when a subscriber registers with sticky set. All three maps are guarded by
 * the bus's monitor.
 */
package com.payu.android.sdk.internal;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's event bus. A subscriber's public one-argument methods named onPaymentProcessEvent
 * receive posted events of their parameter type or its subtypes on the posting thread;
 * onPaymentProcessEventMainThread receives them on the main thread. Subscribers of higher
 * priority are called first. The last sticky event of each class is kept and handed to
 * subscribers that register with sticky set. dispatch and handle are post under the names
 * callers use.
 */
public class EventBus {

    private static final String METHOD_PREFIX = "onPaymentProcessEvent";
    private static final String MAIN_THREAD_SUFFIX = "MainThread";

    /**
     * For each parameter type, its subscriptions in descending priority; post looks events up here
     * by their class and every supertype.
     */
    private final Map<Class<?>, List<PendingPost.Subscription>> subscriptionsByType =
            new HashMap<Class<?>, List<PendingPost.Subscription>>();
    /**
     * A subscriber with no matching methods is still stored here with an empty list, so
     * registering it again does nothing.
     */
    private final Map<Object, List<PendingPost.Subscription>> subscriptionsBySubscriber =
            new HashMap<Object, List<PendingPost.Subscription>>();
    /**
     * Holds one sticky event per exact runtime class, and a newer event of that class replaces the
     * older one.
     */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<Class<?>, Object>();
    private final PostRunnable mainThreadPoster = new PostRunnable(this);

    /**
     * Registering a subscriber again while it is registered changes nothing.
     */
    public void register(Object subscriber, boolean sticky, int priority) {
        // Sticky replays are collected under the lock and delivered after it is released, so
        // subscriber code never runs while the bus is locked.
        List<PendingPost> stickyPosts = new ArrayList<PendingPost>();
        synchronized (this) {
            if (subscriptionsBySubscriber.containsKey(subscriber)) {
                return;
            }
            List<PendingPost.Subscription> subscriptions = new ArrayList<PendingPost.Subscription>();
            // getMethods yields only public methods, inherited ones included.
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (!method.getName().startsWith(METHOD_PREFIX) || parameterTypes.length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                String suffix = method.getName().substring(METHOD_PREFIX.length());
                // Only the bare prefix (posting thread) or the prefix plus MainThread is accepted;
                // for example, onPaymentProcessEventFoo is skipped.
                if (!suffix.isEmpty() && !suffix.equals(MAIN_THREAD_SUFFIX)) {
                    continue;
                }
                // Lets a public method of a non-public class, such as an anonymous subscriber, be
                // invoked reflectively.
                method.setAccessible(true);
                PendingPost.Subscription subscription = new PendingPost.Subscription(subscriber, method,
                        suffix.equals(MAIN_THREAD_SUFFIX), priority);
                subscriptions.add(subscription);
                addByPriority(parameterTypes[0], subscription);
                if (sticky) {
                    // Every kept sticky event that the parameter type accepts is replayed,
                    // including events of subclasses.
                    for (Object stickyEvent : stickyEvents.values()) {
                        if (parameterTypes[0].isInstance(stickyEvent)) {
                            stickyPosts.add(new PendingPost(stickyEvent, subscription));
                        }
                    }
                }
            }
            subscriptionsBySubscriber.put(subscriber, subscriptions);
        }
        for (PendingPost stickyPost : stickyPosts) {
            deliver(stickyPost);
        }
    }

    public synchronized void unregister(Object subscriber) {
        List<PendingPost.Subscription> subscriptions = subscriptionsBySubscriber.remove(subscriber);
        if (subscriptions == null) {
            return;
        }
        for (PendingPost.Subscription subscription : subscriptions) {
            // Clearing the flag makes posts that are already collected or queued for the main
            // thread skip this subscription in invokeSubscriber.
            subscription.active = false;
            // A subscription does not record its type, so every type list is searched.
            for (List<PendingPost.Subscription> typeSubscriptions : subscriptionsByType.values()) {
                typeSubscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        List<PendingPost> posts = new ArrayList<PendingPost>();
        synchronized (this) {
            // Type lists are visited from the event's own class outward, so priority orders
            // subscribers only within one type: a subscription to the exact class runs before one
            // to a superclass, whatever their priorities.
            for (Class<?> type : typesOf(event.getClass())) {
                List<PendingPost.Subscription> subscriptions = subscriptionsByType.get(type);
                if (subscriptions != null) {
                    for (PendingPost.Subscription subscription : subscriptions) {
                        posts.add(new PendingPost(event, subscription));
                    }
                }
            }
        }
        // A subscriber that throws ends this loop, and the remaining posts are not delivered.
        for (PendingPost post : posts) {
            deliver(post);
        }
    }

    public void dispatch(Object event) {
        post(event);
    }

    public void handle(Object event) {
        post(event);
    }

    /**
     * Keeps the event as the sticky one of its class, then posts it.
     */
    public void postSticky(Object event) {
        synchronized (this) {
            // The event is stored before posting, so a subscriber that registers with sticky set
            // during this post still receives it.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public synchronized void removeStickyEvent(Class<?> eventClass) {
        stickyEvents.remove(eventClass);
    }

    /**
     * True when a registered method takes events of this class.
     */
    public synchronized boolean hasSubscriber(Class<?> eventClass) {
        // Matches a subscription to the class itself or to any of its superclasses or interfaces.
        for (Class<?> type : typesOf(eventClass)) {
            List<PendingPost.Subscription> subscriptions = subscriptionsByType.get(type);
            if (subscriptions != null && !subscriptions.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the subscriber method unless it was unregistered since the post.
     */
    void invokeSubscriber(PendingPost pendingPost) {
        // The flag is checked at call time because posts are built before delivery and main-thread
        // posts run later.
        if (!pendingPost.subscription.active) {
            return;
        }
        try {
            pendingPost.subscription.method.invoke(pendingPost.subscription.subscriber, pendingPost.event);
        } catch (InvocationTargetException e) {
            // The subscriber's own exception, unwrapped from the reflection wrapper, becomes the
            // cause.
            throw new IllegalStateException("Subscriber failed on " + pendingPost.event, e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void deliver(PendingPost post) {
        // On the main thread a main-thread subscription is called at once; from any other thread
        // the post is queued and the poster is scheduled on the main looper.
        if (post.subscription.mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainThreadPoster.queue.enqueue(post);
            new Handler(Looper.getMainLooper()).post(mainThreadPoster);
        } else {
            invokeSubscriber(post);
        }
    }

    private void addByPriority(Class<?> eventType, PendingPost.Subscription subscription) {
        List<PendingPost.Subscription> subscriptions = subscriptionsByType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new ArrayList<PendingPost.Subscription>();
            subscriptionsByType.put(eventType, subscriptions);
        }
        int index = 0;
        // Inserting after every entry of equal or higher priority keeps equal priorities in
        // registration order; for example, priorities [5, 5, 1] with a new 5 gives index 2.
        while (index < subscriptions.size() && subscriptions.get(index).priority >= subscription.priority) {
            index++;
        }
        subscriptions.add(index, subscription);
    }

    private static Set<Class<?>> typesOf(Class<?> eventClass) {
        Set<Class<?>> types = new LinkedHashSet<Class<?>>();
        // Adds the class and its interfaces, then repeats for each superclass up to Object.
        for (Class<?> type = eventClass; type != null; type = type.getSuperclass()) {
            types.add(type);
            addInterfaces(types, type);
        }
        return types;
    }

    private static void addInterfaces(Set<Class<?>> types, Class<?> type) {
        for (Class<?> anInterface : type.getInterfaces()) {
            // Only interfaces not yet in the set are recursed into, so an interface reached twice
            // is listed once.
            if (types.add(anInterface)) {
                addInterfaces(types, anInterface);
            }
        }
    }
}
