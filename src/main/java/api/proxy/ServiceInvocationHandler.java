/*
 * Dynamic-proxy handler for the API service interface. Calls to Object methods such as equals run
 * on this handler, default interface methods go to the platform, and every other method is
 * resolved through the loader and invoked with its arguments.
 */
package api.proxy;

import com.fenvaro.promotion.statistics.api.ApiService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

public final class ServiceInvocationHandler implements InvocationHandler {
    public final Object[] emptyArgs = new Object[]{};
    public final Platform platform = Platform.current;
    public final ServiceMethodLoader methodCache;
    public final Class serviceInterface;

    public ServiceInvocationHandler(ServiceMethodLoader loader) {
        this.methodCache = loader;
        this.serviceInterface = ApiService.class;
    }

    @Override
    @Nullable
    public final Object invoke(Object object, Method method, @Nullable Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // A proxy passes null for methods without parameters, so a shared empty array is used
        // instead.
        if (args == null) {
            args = this.emptyArgs;
        }
        return this.platform.isDefaultMethod(method) ? this.platform.invokeDefaultMethod(method, this.serviceInterface, object, args) : this.methodCache.load(method).invoke(args);
    }
}
