/*
 * Bundles five runnables into one class: the constructor fixes mode, and run casts target and
 * payload to the types that mode expects. Mode 0 runs a Callable and completes a GattConnection
 * with its outcome. Mode 1 keeps a swipe-dismiss drag settling frame by frame. Modes 2 and 3 both
 * work on one z_2 object: mode 3 stores q and r, and mode 2 reads them. Every mode other than 0 to
 * 3 runs the last branch.
 */
package tasks;

import F2.z_2;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.behavior.SwipeDismissAccess;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;

import t1.t_2;

import u1.B_2;
import u1.L_2;
import u1.u_2;

import y0.s_2;

public final class CallbackRunnable implements Runnable {
    // Selects which of the bundled runnables this instance performs.
    public final int mode;
    public final Object target;
    public final Object payload;

    public CallbackRunnable(GattConnection target, Callable payload) {
        this.mode = 0;
        this.target = target;
        this.payload = payload;
    }

    public CallbackRunnable(SwipeDismissBehavior payload, View target, boolean unused) {
        this.mode = 1;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The mode comes from the caller; 2 and 3 select the z_2 branches.
     */
    public CallbackRunnable(Object payload, v1.a_2 target, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }

    public CallbackRunnable(s_2 payload, y0.p_2 target, int unused) {
        this.mode = 4;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.mode) {
            case 0: {
                GattConnection task = (GattConnection) target;
                try {
                    // Checked exceptions are stored as they are. Errors and other throwables are
                    // wrapped in a RuntimeException, since setException accepts only an Exception.
                    task.setResult(((Callable) payload).call());
                } catch (Exception exception) {
                    task.setException(exception);
                } catch (Throwable throwable) {
                    task.setException(new RuntimeException(throwable));
                }
                return;
            }
            case 1: {
                ViewDragHelper helper = SwipeDismissAccess.viewDragHelper((SwipeDismissBehavior) payload);
                // Re-posts itself on each animation frame while the helper keeps settling. A
                // null helper ends the loop.
                if (helper != null && helper.continueSettling(true)) {
                    ((View) target).postOnAnimation(this);
                }
                return;
            }
            case 2: {
                z_2 callbacks = (z_2) payload;
                // Nothing happens if the map j of callbacks.s holds no entry for key p.
                t1.l_2 apiConnection = (t1.l_2) ((t1.d_2) callbacks.s).j.get((t1.a_2) callbacks.p);
                if (apiConnection != null) {
                    r1.b_2 result = (r1.b_2) target;
                    // A result code o of 0 sets n and then calls client.m. If client.j() is true
                    // and q has been stored, m gets the stored q and r; if client.j() is false, it
                    // gets null and client.g().
                    if (result.o == 0) {
                        callbacks.n = true;
                        s1.b_2 client = (s1.b_2) callbacks.o;
                        if (client.j()) {
                            if (callbacks.n) {
                                u1.i accessor = (u1.i) callbacks.q;
                                if (accessor != null) {
                                    client.m(accessor, (Set) callbacks.r);
                                }
                            }
                        } else {
                            try {
                                client.m(null, client.g());
                            } catch (SecurityException exception) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", exception);
                                client.i("Failed to get service from broker.");
                                apiConnection.o(new r1.b_2(10), null);
                            }
                        }
                    } else {
                        // A nonzero code is forwarded unchanged to the entry's o.
                        apiConnection.o(result, null);
                    }
                }
                return;
            }
            case 3: {
                M1.g_2 response = (M1.g_2) target;
                r1.b_2 connectionResult = response.o;
                t_2 coordinator = (t_2) payload;
                // Both codes must be 0, the outer result's and the nested one's. Otherwise the
                // failing result is handed to coordinator.j.c.
                if (connectionResult.o == 0) {
                    u_2 accountResponse = response.p;
                    B_2.h(accountResponse);
                    r1.b_2 accountResult = accountResponse.p;
                    if (accountResult.o == 0) {
                        z_2 callbacks = coordinator.j;
                        IBinder binder = accountResponse.o;
                        u1.i accessor = null;
                        if (binder != null) {
                            int ignored = u1.a_2.d;
                            // queryLocalInterface returns an implementation only when one lives in
                            // this process. Otherwise it returns null, and the binder is wrapped
                            // in L_2 under the same interface name.
                            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            accessor = localInterface instanceof u1.i ? (u1.i) localInterface
                                    : new L_2(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                        Set scopes;
                        // Both accessor and coordinator.g are required. They are stored in q and r
                        // for later use by mode 2, and m runs at once only if n is already set.
                        if (accessor != null && (scopes = coordinator.g) != null) {
                            callbacks.q = accessor;
                            callbacks.r = scopes;
                            if (callbacks.n) {
                                ((s1.b_2) callbacks.o).m(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            // A missing accessor or scope set ends with a new result of code 4
                            // passed to c.
                            callbacks.c(new r1.b_2(4));
                        }
                    } else {
                        String text = String.valueOf(accountResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(text),
                                exception);
                        coordinator.j.c(accountResult);
                    }
                } else {
                    coordinator.j.c(connectionResult);
                }
                // Runs on every path of this branch, whether it succeeded or failed.
                coordinator.i.h();
                return;
            }
            // Mode 4 lands here. It re-posts itself while the item animator runs or any entry in
            // owner.p has l unset. It stops if the view is gone or detached, k is set, or the holder
            // has no adapter position.
            default: {
                s_2 owner = (s_2) payload;
                RecyclerView recyclerView = owner.r;
                if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                    y0.p_2 animation = (y0.p_2) target;
                    if (!animation.k) {
                        RecyclerView.ViewHolder holder = animation.e;
                        if (holder.getAdapterPosition() != -1) {
                            RecyclerView.ItemAnimator itemAnimator = owner.r.getItemAnimator();
                            if (itemAnimator == null || !itemAnimator.isRunning()) {
                                ArrayList animations = owner.p;
                                int size = animations.size();
                                boolean pending = false;
                                for (int index = 0; index < size; index++) {
                                    if (!((y0.p_2) animations.get(index)).l) {
                                        pending = true;
                                        break;
                                    }
                                }
                                // Once every entry has l set and no animation is running, the
                                // holder is handed to owner.m.g and the loop ends.
                                if (!pending) {
                                    owner.m.g(holder);
                                    return;
                                }
                            }
                            // post, not postOnAnimation, re-queues the check on the view's message
                            // queue.
                            owner.r.post(this);
                        }
                    }
                }
                return;
            }
        }
    }
}
