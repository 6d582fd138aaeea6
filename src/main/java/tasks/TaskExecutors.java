/*
 * Shares two executors created once at class load: an M0_2 instance and a DirectExecutor built
 * with 0.
 */
package tasks;

import J1.M0_2;

public abstract class TaskExecutors {

    public static final M0_2 mainThread = new M0_2();

    public static final DirectExecutor direct = new DirectExecutor(0);
}
