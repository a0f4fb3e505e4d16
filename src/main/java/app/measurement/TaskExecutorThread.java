/*
 * Drains a shared queue of ScheduledTask items for a TaskExecutor. Before its loop it takes one
 * permit from the executor's semaphore. When it stops, it returns the permit, wakes the threads
 * waiting on the executor's threadLock, and clears its own slot as worker or network thread. It
 * runs queued tasks until the queue is still empty after a wait of up to 30 seconds, then exits.
 * wakeUp ends that wait early once new work is added.
 */
package app.measurement;

import ads.XmlViewUtils;

import android.os.Process;

import common.Checks;

import java.util.concurrent.BlockingQueue;

public final class TaskExecutorThread extends Thread {
    public final TaskExecutor owner;
    public final Object lock;
    public final BlockingQueue<ScheduledTask<?>> taskQueue;
    public boolean finished = false;

    public TaskExecutorThread(TaskExecutor taskExecutor, String name, BlockingQueue blockingQueue) {
        super();
        this.owner = taskExecutor;
        Checks.checkNotNull(blockingQueue);
        this.lock = new Object();
        this.taskQueue = blockingQueue;
        setName(name);
    }

    public final void wakeUp() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    public final void logInterrupted(InterruptedException interruptedException) {
        this.owner.getLogger().error.log(interruptedException, XmlViewUtils.concatStrings(getName(), " was interrupted"));
    }

    public final void finishThread() {
        Object obj = this.owner.threadLock;
        synchronized (obj) {
            // The finished flag means the permit is released and the slot cleared only once, even
            // though both the normal exit and the finally block call this.
            if (!this.finished) {
                this.owner.permits.release();
                this.owner.threadLock.notifyAll();
                TaskExecutor taskExecutor = this.owner;
                if (this == taskExecutor.workerThread) {
                    taskExecutor.workerThread = null;
                } else if (this == taskExecutor.networkThread) {
                    taskExecutor.networkThread = null;
                } else {
                    taskExecutor.getLogger().warning.log("Current scheduler thread is neither worker nor network");
                }
                this.finished = true;
            }
        }
    }

    public final void run() {
        Object obj;
        boolean acquired = false;
        // Retries until a permit is obtained; an interrupt is logged and then ignored, so the
        // thread never starts work without a permit.
        while (!acquired) {
            try {
                this.owner.permits.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                logInterrupted(e);
            }
        }
        try {
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                ScheduledTask scheduledTask = (ScheduledTask) this.taskQueue.poll();
                if (scheduledTask != null) {
                    // Tasks with inheritPriority run at the priority the thread started with; all
                    // others run at 10, Android's background priority.
                    Process.setThreadPriority(scheduledTask.inheritPriority ? threadPriority : 10);
                    scheduledTask.run();
                } else {
                    // Wait up to 30 seconds for new work before the thread exits
                    synchronized (this.lock) {
                        // Checked again under the lock, so an item added before the wait begins is
                        // not missed, as long as wakeUp is called after adding it.
                        if (this.taskQueue.peek() == null) {
                            this.owner.getClass();
                            try {
                                this.lock.wait(30000);
                            } catch (InterruptedException e2) {
                                logInterrupted(e2);
                            }
                        }
                    }
                    obj = this.owner.threadLock;
                    synchronized (obj) {
                        // Checked once more while holding threadLock, the lock finishThread also
                        // takes, so a task queued during the wait keeps the thread running instead
                        // of letting it exit.
                        if (this.taskQueue.peek() == null) {
                            finishThread();
                            return;
                        }
                    }
                }
            }
        } finally {
            finishThread();
        }
    }
}
