package com.zalrivia.everytime.ui.timetable;

/**
 * Runnable adapter around a y7.a_2 callback.
 */
public final class FunctionRunnable implements Runnable {
    public final y7.a_2 callback;

    public FunctionRunnable(y7.a_2 function0) {
        this.callback = function0;
    }

    @Override
    public final void run() {
        y7.a_2 callback = this.callback;
        // A null callback makes run do nothing instead of throwing.
        if (callback != null) {
            callback.invoke();
        }
    }
}
