/*
 * Global hooks that can intercept how schedulers are created and then wrap them. initScheduler
 * passes the Callable to initHandler when one is set, otherwise calls it directly;
 * decorateScheduler passes a scheduler through onSchedulerHandler or returns it unchanged. Each
 * handler is read once per call into a local, so a change from another thread cannot swap it
 * mid-call.
 */
package scheduler;

import java.util.concurrent.Callable;

import functional.Function;

import io.reactivex.exceptions.Exceptions;

import reactive.Scheduler;

public final class SchedulerPlugins {

    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;
    private static volatile Function<Scheduler, Scheduler> onSchedulerHandler;

    static <T, R> R applyFunction(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            // Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps
            // checked ones in a RuntimeException, so callers need no throws clause.
            throw Exceptions.propagate(ex);
        }
    }

    static Scheduler applyCallableHandler(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> c) {
        Scheduler scheduler = applyFunction(f, c);
        // A handler that returns null is turned into a NullPointerException here rather than
        // handing null to callers.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callScheduler(Callable<Scheduler> c) {
        try {
            Scheduler scheduler = c.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
        // A null Callable fails at once, before any handler is consulted.
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Callable<Scheduler>, Scheduler> f = initHandler;
        if (f == null) {
            return callScheduler(defaultScheduler);
        }
        return applyCallableHandler(f, defaultScheduler);
    }

    public static Scheduler decorateScheduler(Scheduler defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = onSchedulerHandler;
        // With no handler set, the same scheduler object passed in is returned.
        if (f == null) {
            return defaultScheduler;
        }
        return applyFunction(f, defaultScheduler);
    }
}
