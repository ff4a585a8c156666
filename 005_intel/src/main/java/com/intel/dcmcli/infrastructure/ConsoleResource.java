package com.intel.dcmcli.infrastructure;

import java.util.Locale;

public class ConsoleResource {

    // Description: Method that returns the message for the given key;
    // currently the key itself is returned.
    static public String getMessage(String key) {
        return key;
    }

    // Description: Method that returns the current thread's locale.
    public static Locale getLocale() {
        return currThreadLocale.get();
    }

    // Description: Method that sets the current thread's locale.
    public static void setLocale(Locale locale) {
        Locale tmpLocale = locale;
        // Only language zh with country HANS and display variant CN is replaced by Locale.CHINA.
        // Every other locale is stored as given. A null locale throws NullPointerException here.
        if (locale.getLanguage().equalsIgnoreCase("zh")
                && locale.getCountry().equalsIgnoreCase("HANS")
                && locale.getDisplayVariant().equalsIgnoreCase("CN"))
            tmpLocale = Locale.CHINA;

        currThreadLocale.set(tmpLocale);
    }

    /**
     * Threads inherit the creating thread's locale when they start. A thread with nothing to
     * inherit gets null until setLocale runs on it.
     */
    static protected InheritableThreadLocal<Locale> currThreadLocale = new InheritableThreadLocal<Locale>();

    static {
        // This sets US only for the thread that loads the class.
        currThreadLocale.set(Locale.US);
    }
}
