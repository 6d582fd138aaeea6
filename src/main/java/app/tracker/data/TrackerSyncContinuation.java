/*
 * Continuation for TrackerRepository.syncTrackers, holding the repository and the fields that keep
 * values between suspensions.
 */
package app.tracker.data;

import java.util.Iterator;

import entity.TrackerData;

public final class TrackerSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int I$0;
   public TrackerRepository L$0;
   public TrackerData L$1;
   public Iterator L$2;
   public int label;
   public Object result;
   public final TrackerRepository this$0;

   public TrackerSyncContinuation(TrackerRepository repository, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stores the resumed value, sets the sign bit of label, then re-enters syncTrackers with
      // this continuation and a null first argument.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncTrackers(null, this);
   }
}
