/*
 * Maps a resource Uri to the NavigateOptions used to open it.
 */
package com.pelnenix.sdk.kermit;

import android.net.Uri;

public interface NavigateOptionsResolver
{
	NavigateOptions resolve(Uri resource);
}
