/*
 * Exposes pooled objects through a JDK dynamic proxy that implements the given interface plus
 * SOAPAuthenticatedProxy. Every call on the proxy goes to PoolingHandler, which checks an instance
 * out of the pool for its key, invokes the method on it, and then checks the instance back in or
 * releases it. Each call holds an instance only while it runs.
 */
package gw.pl.util.webservices;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The ThreadSafeProxy class will wrap any interface class as a dynamic proxy that
 * routes all interface calls appropriately through a pool instance.
 */
abstract public class ThreadSafeProxy extends SimplePool {

    public Object newProxyInstance(Class clazz, Object key) {
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz, SOAPAuthenticatedProxy.class}, new PoolingHandler(key));
    }

    @Override
    public void clearAndReleaseAll() {
        super.clearAndReleaseAll();
    }

    private class PoolingHandler implements InvocationHandler {

        final private Object _key;

        public PoolingHandler(Object key) {
            _key = key;
        }

        /**
         * Unwrapping InvocationTargetException rethrows the target's own exception, so callers see
         * the real failure instead of a reflection wrapper. The finally block hands the instance
         * back even when the call throws.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object threadSafeProxy = checkOut(_key);
            try {
                return method.invoke(threadSafeProxy, args);
            } catch (InvocationTargetException t) {
                throw t.getTargetException();
            } finally {
                if (isActive(threadSafeProxy)) {
                    checkIn(_key, threadSafeProxy);
                } else {
                    release(threadSafeProxy);
                }
            }
        }
    }
}
