/*
 * Passes each of Glide's app module callbacks straight to one GlideConfig, so whatever that module
 * sets up is what Glide uses.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welmerel.cartoon.glide.GlideConfig;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's one module, GlideConfig: Glide
 * finds this class by name and applies the module's options through it.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object and shared by all three forwarding calls.
     */
    private final GlideConfig appGlideModule = new GlideConfig();

    /**
     * context is not used; GlideConfig needs none to be built.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no manifest-declared module from loading.
        return Collections.emptySet();
    }
}
