/*
 * Returns fixed, in-code lists of coroutine service implementations as iterators. One method
 * yields a single Android main-dispatcher factory, and the other yields a single Android exception
 * pre-handler.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.android.AndroidDispatcherFactory;

public final class ServiceProviders {

    /**
     * Each call builds a new one-element list, so callers never share an iterator or a factory
     * instance.
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        }
        catch ( Throwable throwable ) {
            // Wrapping keeps the original message and cause, and gives callers the same error type
            // a ServiceLoader throws.
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        }
        catch ( Throwable throwable ) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

}
