package com.leon.iphonecalculator;

public final class Manifest {
    public static final class permission {
        /**
         * Generated constant that must match the permission name declared in the manifest.
         */
        public static final String GexinService="gexin.permission.GexinService";
    }
}
