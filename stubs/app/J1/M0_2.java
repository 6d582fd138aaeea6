// Stand-in for Play services' main-thread executor (R8-renamed, not served): posts each command to
// the main looper.
package J1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class M0_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
