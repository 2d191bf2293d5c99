/*
 * Loads typefaces from a font provider and caches them by request and style. fetchTypeface makes
 * one provider query, turns its status into a result code and stores each built typeface in a
 * 16-entry LRU cache. getTypefaceSync calls it on the caller's thread, or on the shared
 * single-thread pool with a timeout. getTypefaceAsync runs it through FontThreads and merges
 * concurrent requests for one key, so a single fetch answers every waiting callback.
 * pendingRequests is only read or changed while cacheLock is held.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.core.util.Consumer;

abstract class TypefaceLoader {
   private static final ExecutorService fontExecutor;
   static final Object cacheLock;
   static final androidx.collection.LruCache typefaceCache;
   static final androidx.collection.SimpleArrayMap pendingRequests;

   static {
      typefaceCache = new androidx.collection.LruCache(16);
      // Ten is the thread priority given to the worker, and 10000 ms is how long an idle worker
      // stays alive.
      fontExecutor = FontThreads.createThreadPool("fonts-androidx", 10, 10000);
      cacheLock = new Object();
      pendingRequests = new androidx.collection.SimpleArrayMap();
   }

   /**
    * For a request whose id is "abc" and style 1 the key is "abc-1", so one request in different
    * styles is cached under separate keys.
    */
   private static String cacheKey(FontRequest request, int style) {
      StringBuilder builder = new StringBuilder();
      builder.append(request.getId());
      builder.append("-");
      builder.append(style);
      return builder.toString();
   }

   /**
    * Maps a provider result to a code where 0 means usable. Example: status 0 with entries coded 0
    * then 2 returns 2; entries coded 0 then -4 return -3; status 0 with no entries returns 1;
    * status 1 returns -2, and any other status returns -3.
    */
   private static int resultCode(FontResults.FamilyResult result) {
      int status = result.getStatusCode();
      FontResults.FontInfo[] entries = null;
      if (status == 0) {
         entries = result.getFonts();
         if (entries != null && entries.length != 0) {
            int length = entries.length;

            // Only the first non-zero entry decides the result; entries after it are not checked.
            for(int i = 0; i < length; ++i) {
               FontResults.FontInfo entry = entries[i];
               int entryStatus = entry.getResultCode();
               if (entryStatus != 0) {
                  if (entryStatus < 0) {
                     return -3;
                  }

                  return entryStatus;
               }
            }

            return 0;
         } else {
            return 1;
         }
      } else {
         return result.getStatusCode() != 1 ? -3 : -2;
      }
   }

   static TypefaceResult fetchTypeface(String cacheKey, Context context, FontRequest request, int style) {
      androidx.collection.LruCache cache = typefaceCache;
      Typeface cachedTypeface = (Typeface)cache.get(cacheKey);
      if (cachedTypeface != null) {
         return new TypefaceResult(cachedTypeface);
      } else {
         TypefaceResult result;
         fetch: {
            FontResults.FamilyResult providerResult;
            try {
               providerResult = FontProvider.getFontFamilyResult(context, request, null);
            } catch (PackageManager.NameNotFoundException error) {
               // A provider package that cannot be found is reported as -1.
               result = new TypefaceResult(-1);
               break fetch;
            }

            int code = resultCode(providerResult);
            if (code != 0) {
               result = new TypefaceResult(code);
            } else {
               Typeface builtTypeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, providerResult.getFonts(), style);
               if (builtTypeface != null) {
                  // Only a successfully built typeface is cached; failures are not, so the next
                  // call for that key queries the provider again.
                  cache.put(cacheKey, builtTypeface);
                  return new TypefaceResult(builtTypeface);
               }

               // The provider reported success but no typeface could be built from its fonts, so
               // this becomes -3.
               result = new TypefaceResult(-3);
            }
         }

         return result;
      }
   }

   /**
    * Returns a typeface only on a cache hit, after invoking the callback synchronously; otherwise
    * it returns null and the callback runs later. callbackExecutor chooses where the fetch runs,
    * and the shared font pool is used when it is null.
    */
   static Typeface getTypefaceAsync(Context context, FontRequest request, int style, Executor callbackExecutor, final FontCallback callback) {
      final String cacheKey = cacheKey(request, style);
      Typeface cachedTypeface = (Typeface)typefaceCache.get(cacheKey);
      if (cachedTypeface != null) {
         callback.onTypefaceResult(new TypefaceResult(cachedTypeface));
         return cachedTypeface;
      } else {
         // Wraps the caller's callback so a null result, which FontThreads delivers when the
         // callable throws, reaches the caller as code -3.
         Consumer scheduledCallback = new Consumer() {
            public void onTypefaceResult(TypefaceResult result) {
               if (result == null) {
                  result = new TypefaceResult(-3);
               }

               callback.onTypefaceResult(result);
            }

            @Override
            public void accept(Object value) {
               this.onTypefaceResult((TypefaceResult)value);
            }
         };

         // Requests for the same key share one fetch; later callers only queue their callback.
         synchronized(cacheLock) {
            androidx.collection.SimpleArrayMap pending = pendingRequests;
            ArrayList callbacks = (ArrayList)pending.get(cacheKey);
            if (callbacks != null) {
               callbacks.add(scheduledCallback);
               // A fetch for this key is already in flight, so this caller returns without
               // starting another.
               return null;
            }

            callbacks = new ArrayList();
            callbacks.add(scheduledCallback);
            pending.put(cacheKey, callbacks);
         }

         Callable fetchCallable = new Callable() {
            public TypefaceResult call() {
               // Catching Throwable here means the callable always returns a result object, even
               // when fetchTypeface throws.
               try {
                  return TypefaceLoader.fetchTypeface(cacheKey, context, request, style);
               } catch (Throwable error) {
                  return new TypefaceResult(-3);
               }
            }
         };

         Executor executor;
         if (callbackExecutor == null) {
            executor = fontExecutor;
         } else {
            executor = callbackExecutor;
         }

         FontThreads.executeWithCallback(executor, fetchCallable, new Consumer() {
            public void onTypefaceResult(TypefaceResult result) {
               ArrayList callbacks;
               // The list is removed under the lock, so a request that arrives afterwards starts a
               // new fetch instead of joining a list that has already been answered.
               synchronized(cacheLock) {
                  androidx.collection.SimpleArrayMap pending = pendingRequests;
                  callbacks = (ArrayList)pending.get(cacheKey);
                  if (callbacks == null) {
                     return;
                  }

                  pending.remove(cacheKey);
               }

               // Callbacks run after the lock is released, so caller code never executes while
               // cacheLock is held.
               for(int i = 0; i < callbacks.size(); ++i) {
                  ((Consumer)callbacks.get(i)).accept(result);
               }
            }

            @Override
            public void accept(Object value) {
               this.onTypefaceResult((TypefaceResult)value);
            }
         });
         return null;
      }
   }

   /**
    * A timeout of -1 fetches on the calling thread with no limit; any other value runs the fetch
    * on the shared pool and waits at most that many milliseconds.
    */
   static Typeface getTypefaceSync(Context context, FontRequest request, FontCallback callback, int style, int timeoutMillis) {
      final String cacheKey = cacheKey(request, style);
      Typeface cachedTypeface = (Typeface)typefaceCache.get(cacheKey);
      if (cachedTypeface != null) {
         callback.onTypefaceResult(new TypefaceResult(cachedTypeface));
         return cachedTypeface;
      } else if (timeoutMillis == -1) {
         TypefaceResult result = fetchTypeface(cacheKey, context, request, style);
         callback.onTypefaceResult(result);
         return result.typeface;
      } else {
         Callable fetchCallable = new Callable() {
            public TypefaceResult call() {
               return fetchTypeface(cacheKey, context, request, style);
            }
         };

          TypefaceResult result;
          try {
              // A timeout or interrupt becomes -3, while an exception thrown by fetchTypeface
              // arrives wrapped in RuntimeException and propagates out of this method.
              result = (TypefaceResult) FontThreads.submitWithTimeout(fontExecutor, fetchCallable, timeoutMillis);
          } catch (InterruptedException error) {
              result = new TypefaceResult(-3);
          }

         callback.onTypefaceResult(result);
         return result.typeface;
      }
   }

   /**
    * Each constructor call here pairs a typeface with code 0, or a null typeface with a non-zero
    * code.
    */
   static final class TypefaceResult {
      final Typeface typeface;
      final int resultCode;

      TypefaceResult(int resultCode) {
         this.typeface = null;
         this.resultCode = resultCode;
      }

      TypefaceResult(Typeface typeface) {
         this.typeface = typeface;
         this.resultCode = 0;
      }

      boolean isSuccess() {
         boolean result;
         if (this.resultCode == 0) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }
}
