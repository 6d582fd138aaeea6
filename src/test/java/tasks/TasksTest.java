/*
 * Robolectric tests for the task types. One shows that a completion source keeps only its first
 * outcome. The other shows that AllTasksListener, given a task count, settles a GattConnection
 * once every outcome is in, with failure ranked over cancellation and cancellation over success.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Test
    public void aCompletionSourceCompletesItsTaskWithTheFirstResultOnly() {
        TaskCompletionSource source = new TaskCompletionSource();
        List<Object> heard = new ArrayList<>();
        // The listener is added straight to the task's listener queue; the last assertion expects
        // it to have run once, with "first", by the time setResult returns.
        source.task.listenerQueue.add(new TaskCallbackDispatcher(TaskExecutors.direct, (OnSuccessListener) heard::add));

        source.setResult("first");
        // Neither the later result nor the later exception changes the task, and setException does
        // not throw here.
        source.trySetResult("second");
        source.setException(new IllegalStateException("late"));

        assertTrue(source.task.isSuccessful());
        assertEquals("first", source.task.result);
        assertEquals(List.of("first"), heard);
    }

    @Test
    public void allTasksReportFailureOverCancellationOverSuccess() {
        GattConnection failed = new GattConnection();
        // With a count of 3, the third outcome settles it: the failure wins, the message counts
        // one failure out of three, and the original exception is the cause.
        AllTasksListener failing = new AllTasksListener(3, failed);
        Exception cause = new Exception("lost");
        failing.onSuccess("a");
        failing.onCanceled();
        failing.onFailure(cause);
        assertTrue(failed.exception instanceof ExecutionException);
        assertEquals("1 out of 3 underlying tasks failed", failed.exception.getMessage());
        assertSame(cause, failed.exception.getCause());

        GattConnection canceled = new GattConnection();
        AllTasksListener canceling = new AllTasksListener(2, canceled);
        canceling.onCanceled();
        // After one outcome out of two, the connection is not yet complete.
        assertEquals(false, canceled.complete);
        canceling.onSuccess("b");
        // A cancellation with no failure ends as canceled, even though the other task succeeded.
        assertTrue(canceled.canceled);

        GattConnection succeeded = new GattConnection();
        AllTasksListener succeeding = new AllTasksListener(2, succeeded);
        succeeding.onSuccess("c");
        succeeding.onSuccess("d");
        assertTrue(succeeded.isSuccessful());
    }
}
