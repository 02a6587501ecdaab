/*
 * Looks up string and string-array resources by resource id.
 */
package com.syvanix.core.data.resource;

public interface IResourceHelper {
    String getStringResource(int id);

    String getStringResource(int id, Object... formatArgs);

    String[] getArrayResource(int id);
}
