/*
 * Runs font work off the calling thread. createThreadPool builds a single-worker pool whose
 * threads set their own process priority when they start. executeWithCallback runs a Callable on
 * any executor and posts the result back through a Handler, and submitWithTimeout blocks for a
 * result up to a time limit. Tasks given to one pool run one at a time in submission order, and
 * the worker ends after the idle timeout, so an unused pool holds no thread.
 */
package app.fonts;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.core.util.Consumer;

abstract class FontThreads {
   static ThreadPoolExecutor createThreadPool(String threadName, int priority, int idleTimeoutMillis) {
      ThreadFactory factory = new FontThreads.PriorityThreadFactory(threadName, priority);
      // Core size 0 with a maximum of 1 and an unbounded deque keeps the pool at one thread; extra
      // tasks wait in the queue instead of being rejected.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, idleTimeoutMillis, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), factory);
      // With this set, ThreadPoolExecutor throws IllegalArgumentException for a non-positive
      // keep-alive, so idleTimeoutMillis must be greater than zero.
      executor.allowCoreThreadTimeOut(true);
      return executor;
   }

   static void executeWithCallback(Executor executor, Callable callable, Consumer callback) {
      // The handler is created here on the calling thread, before the task is queued, so where the
      // callback is posted is settled before the work starts.
      Handler handler = CalleeHandler.create();
      executor.execute(new FontThreads.CallbackRunnable(handler, callable, callback));
   }

   static Object submitWithTimeout(ExecutorService executor, Callable callable, int timeoutMillis) throws InterruptedException {
      try {
         Future future = executor.submit(callable);

         try {
            // On timeout the future is not cancelled, so the task keeps running on the pool and
            // may still finish later.
            Object result = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return result;
         } catch (ExecutionException error) {
            throw new RuntimeException(error);
         } catch (InterruptedException error) {
            throw error;
         } catch (TimeoutException error) {
            // A timeout is reported as InterruptedException, so callers handle it like an
            // interrupt; this and the RuntimeException above both pass through the outer catch.
            throw new InterruptedException("timeout");
         }
      } catch (Throwable error) {
         // rethrowUnchecked throws the same object it receives, so an InterruptedException still
         // reaches callers as the declared checked type and a RuntimeException stays unchanged.
         throw rethrowUnchecked(error);
      }
   }

   // Rethrows any throwable without the compiler requiring it to be declared.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
      throw (T) throwable;
   }

   private static class CallbackRunnable implements Runnable {
      private Callable callable;
      private Consumer callback;
      private Handler handler;

      CallbackRunnable(Handler handler, Callable callable, Consumer callback) {
         this.callable = callable;
         this.callback = callback;
         this.handler = handler;
      }

      @Override
      public void run() {
         Object result = null;

         // Any Exception from the callable is swallowed and the callback receives null instead, so
         // every callback must cope with a null result.
         try {
            result = this.callable.call();
         } catch (Exception ignored) {
         }

         final Object finalResult = result;
         final Consumer cb = this.callback;
         this.handler.post(new Runnable() {
            @Override
            public void run() {
               cb.accept(finalResult);
            }
         });
      }
   }

   private static class PriorityThread extends Thread {
      private final int priority;

      PriorityThread(Runnable runnable, String name, int priority) {
         super(runnable, name);
         this.priority = priority;
      }

      public void run() {
         // Setting the priority inside run applies it to the new thread itself, whereas doing it
         // in the constructor would change the thread that created it; larger values on Android's
         // scale mean lower priority.
         android.os.Process.setThreadPriority(this.priority);
         super.run();
      }
   }

   private static class PriorityThreadFactory implements ThreadFactory {
      private String threadName;
      private int priority;

      PriorityThreadFactory(String threadName, int priority) {
         this.threadName = threadName;
         this.priority = priority;
      }

      @Override
      public Thread newThread(Runnable runnable) {
         return new FontThreads.PriorityThread(runnable, this.threadName, this.priority);
      }
   }
}
