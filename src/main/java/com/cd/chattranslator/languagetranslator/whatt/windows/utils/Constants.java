/*
 * Holds one process-wide flag for whether the floating feature is enabled. Callers can read or
 * write it directly or through the Companion getter and setter.
 */
package com.cd.chattranslator.languagetranslator.whatt.windows.utils;

public final class Constants {
    public static final Companion Companion = new Companion();
    public static boolean isFloatingEnable;

    public static final class Companion {
        /**
         * The private constructor means the static Companion field is the only instance.
         */
        private Companion() {
        }

        public final boolean isFloatingEnable() {
            return Constants.isFloatingEnable;
        }

        public final void setFloatingEnable(boolean isFloatingEnable) {
            Constants.isFloatingEnable = isFloatingEnable;
        }
    }
}
