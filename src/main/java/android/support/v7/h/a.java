package android.support.v7.h;

import android.support.annotation.RestrictTo;
import android.view.ViewGroup;

@RestrictTo
public class a
{
    /**
     * Leaves the group unchanged, since the body is empty.
     */
    public static void a(final ViewGroup group) {
    }
}
