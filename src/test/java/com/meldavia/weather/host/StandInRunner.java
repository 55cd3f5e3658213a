package com.meldavia.weather.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.StandIns;

/**
 * Robolectric with the stand-ins running: they start once per JVM, before the app's classes read
 * their addresses, and their classes (package standin) stay outside the sandbox, so tests and the
 * app's requests see the same stand-in state.
 */
public class StandInRunner extends RobolectricTestRunner {
    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StandIns.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin")
                // The stand-ins' accessors hand Gson trees to the tests: one Gson for both sides.
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
