/*
 * Declares the app's custom permission names as string constants in a nested permission class.
 */
package com.evvovo.main;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.exampleapps.cornerstore.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.exampleapps.cornerstore.permission.MAPS_RECEIVE";
  }
}
