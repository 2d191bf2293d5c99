/*
 * Reflection helpers for forwarding interface calls to an object that may come from another class
 * loader. newProxy builds a proxy for an interface around a handler. wrapHandler makes a handler
 * that, on each call, looks up the same method through the target's own class loader and invokes
 * it there. containsOrDebug is a membership test that also accepts a ":dev" variant on debug
 * builds.
 */
package app.reflect;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public abstract class ProxyUtils {
   public static Object newProxy(Class type, InvocationHandler handler) {
      if (handler == null) {
         return null;
      } else {
         // The proxy is defined in this class's loader, so type must be an interface visible
         // there, or Proxy throws IllegalArgumentException.
         Object result = Proxy.newProxyInstance(ProxyUtils.class.getClassLoader(), new Class[]{type}, handler);
         return type.cast(result);
      }
   }

   public static boolean containsOrDebug(Collection collection, String name) {
      // Example: with only "foo:dev" in the collection, containsOrDebug(c, "foo") is true on eng
      // or userdebug builds and false on every other build type.
      return collection.contains(name) || isDebugBuild() && collection.contains(name + ":dev");
   }

   public static InvocationHandler wrapHandler(Object target) {
      return target == null ? null : new DelegatingHandler(target);
   }

   private static boolean isDebugBuild() {
      String buildType = Build.TYPE;
      return "eng".equals(buildType) || "userdebug".equals(buildType);
   }

   // Looks up the same method on the class as loaded by the given class loader.
   public static Method resolveMethod(Method method, ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
      // Passing true initializes the class if it is not yet initialized; getDeclaredMethod then
      // finds only methods declared on that class, not inherited ones.
      Class resolvedClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
      Class[] paramTypes = method.getParameterTypes();
      return resolvedClass.getDeclaredMethod(method.getName(), paramTypes);
   }

   private static class DelegatingHandler implements InvocationHandler {
      private final Object target;

      public DelegatingHandler(Object target) {
         this.target = target;
      }

      @Override
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
         // The method is resolved again on every call; nothing is cached.
         ClassLoader classLoader = this.target.getClass().getClassLoader();

         Method resolved;
         try {
            resolved = ProxyUtils.resolveMethod(method, classLoader);
         } catch (ReflectiveOperationException error) {
            throw new RuntimeException("Reflection failed for method " + method, error);
         }
         try {
             return resolved.invoke(this.target, args);
         } catch (InvocationTargetException error) {
            // Unwrapping means the proxy's caller sees the exception thrown by the target method
            // itself rather than the reflection wrapper.
            throw error.getTargetException();
         } catch (ReflectiveOperationException error) {
             throw new RuntimeException("Reflection failed for method " + method, error);
         }
      }
   }
}
