/*
 * Looks up a resource id by name and type in the context's own package. Android returns 0 when
 * nothing matches.
 */
package com.cn.bravetro.helper.util;

import android.content.Context;

public final class ResourceUtils {
	public static int getResourceId(Context context, String resourceName, String resourceType) {
		int resourceId = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
		return resourceId;
	}
	
}
