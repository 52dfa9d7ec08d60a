package com.lorravo.Royal;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorravo.poker.permission.C2D_MESSAGE";
    }
}
