/*
 * Process-wide singleton that resolves string and array resources through the base application
 * held by Core's configuration.
 */
package com.syvanix.core.data.resource;

import com.syvanix.core.Core;

public class ResourceHelper implements IResourceHelper {
    /**
     * Eagerly created once, and the private constructor keeps other code from making more
     * instances.
     */
    private static final ResourceHelper instance = new ResourceHelper();

    private ResourceHelper() {
    }

    public static ResourceHelper getInstance() {
        return instance;
    }

    @Override
    public String getStringResource(int id) {
        // Depends on Core.getConfig() already holding a base application at call time, so this
        // must not run before Core is configured.
        return Core.getConfig().getBaseApplication().getString(id);
    }

    @Override
    public String getStringResource(int id, Object... formatArgs) {
        // The format arguments are applied by Android's Context.getString, using
        // java.util.Formatter syntax.
        return Core.getConfig().getBaseApplication().getString(id, formatArgs);
    }

    @Override
    public String[] getArrayResource(int id) {
        return Core.getConfig().getBaseApplication().getResources().getStringArray(id);
    }
}
