/*
 * Test runner that keeps Robolectric's normal per-method class loading and instrumentation, except
 * that one nested Build class is left alone.
 */
package com.drateno.lootydungeon;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with Build.VERSION_CODES left as on a device: instrumented, it gains a field that is
 * no version code, and ApiRequest's OS version lookup fails on it.
 */
public class DeviceTestRunner extends RobolectricTestRunner {
    public DeviceTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Builds on the configuration Robolectric already made for this method, so every other
        // class keeps the default treatment and only VERSION_CODES is excluded.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentClass("android.os.Build$VERSION_CODES").build();
    }
}
