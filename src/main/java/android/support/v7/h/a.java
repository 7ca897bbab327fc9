/*
 * Provides a library-restricted static method that takes a ViewGroup and does nothing with it.
 */
package android.support.v7.h;

import androidx.annotation.RestrictTo;
import android.view.ViewGroup;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class a
{
    public static void a(final ViewGroup group) {
    }
}
