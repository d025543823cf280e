package coroutines.bridge;

import androidx.collection.c_2;

import app.dispatch.CancellableDispatch;
import app.function.BinaryFunction;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.k0_2;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CoroutineStarter {
  /**
   * Starts a coroutine with receiver type R and result type T.
   * @param block the coroutine code.
   * @param receiver the receiver of the coroutine.
   * @param completion the completion continuation for the coroutine.
   */
  public static <R, T> void startCoroutine(BinaryFunction<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
    // Any failure while starting goes to the completion, then is rethrown to the caller.
    try {
      Continuation actualCompletion = c_2.Z(block, receiver, completion);
      Continuation intCompletion = c_2.m0(actualCompletion);
      // Resuming with Unit starts the coroutine body, or queues it when the dispatcher requires
      // dispatch.
      CancellableDispatch.resumeCancellable(Result.constructor_impl(Unit.INSTANCE), intCompletion);
    } catch (Throwable e) {
      // A k0_2 is unwrapped to its cause so the underlying failure is reported, not the wrapper.
      Throwable t = e instanceof k0_2 ? ((k0_2)e).getCause() : e;
      completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(t)));
      // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow checks.
      throw sneakyThrow(t);
    }
  }

  /**
   * Use this function to start coroutine in a cancellable way, so that it can be cancelled while waiting to be
   * dispatched.
   * @param completion the continuation to start.
   * @param coroutine the coroutine that receives the failure if starting throws.
   */
  public static void startCoroutineCancellable(Continuation completion, AbstractCoroutine coroutine) {
    try {
      Continuation intCompletion = c_2.m0(completion);
      CancellableDispatch.resumeCancellable(Result.constructor_impl(Unit.INSTANCE), intCompletion);
    } catch (Throwable e) {
      Throwable t = e instanceof k0_2 ? ((k0_2)e).getCause() : e;
      // Here the failure goes to the coroutine rather than to the continuation being started.
      coroutine.resumeWith(Result.constructor_impl(ResultKt.createFailure(t)));
      throw sneakyThrow(t);
    }
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so checked throwables pass through without being declared.
    throw (T) thrown;
  }
}
