/*
 * Static slot for one DatabaseHelper, null until some code assigns it.
 */
package app;

import app.data.repository.DatabaseHelper;

public final class SharedConfigHolder {
    public static DatabaseHelper sharedConfig;
}
