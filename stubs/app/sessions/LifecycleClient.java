// Stand-in for the Firebase sessions lifecycle client (not served): the queue, messenger and
// coroutine context that the app's merged service connection reads and writes.
package sessions;

import android.os.Messenger;

import java.util.concurrent.LinkedBlockingDeque;

import kotlinx.coroutines.Dispatchers;

public class LifecycleClient {
    public Object pendingMessages = new LinkedBlockingDeque<>();
    public Messenger serviceMessenger;
    public Object coroutineContext = Dispatchers.getDefault();
}
