// Stand-in for the Firebase sessions client's send job (not served): sends the drained messages
// through the client's messenger.
package tasks

import android.os.Message
import kotlinx.coroutines.CoroutineScope
import sessions.LifecycleClient
import kotlin.coroutines.Continuation

class QueuedMessagesSender(
    private val client: LifecycleClient,
    private val messages: List<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        messages.forEach { client.serviceMessenger?.send(it as Message) }
    }
}
