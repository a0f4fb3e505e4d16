/*
 * run calls the stored Kotlin Function0 and discards its result, and a null callback turns run
 * into a no-op, so a holder may pass null.
 */
package com.zalrivia.everytime.ui.timetable;

/**
 * Runnable adapter around a Function0 callback.
 */
public final class FunctionRunnable implements Runnable {
    public final kotlin.jvm.functions.Function0<?> callback;

    public FunctionRunnable(kotlin.jvm.functions.Function0<?> callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        kotlin.jvm.functions.Function0<?> callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
