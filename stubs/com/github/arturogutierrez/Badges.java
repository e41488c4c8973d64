// Stand-in for the launcher-badge library, which no registry here serves: no launcher on this
// machine shows badges, so every call reports that, as the library does on such a launcher.
package com.github.arturogutierrez;

import android.content.Context;

public final class Badges {
    public static void setBadge(Context context, int count) throws BadgesNotSupportedException {
        throw new BadgesNotSupportedException("No launcher here supports badges");
    }
}
