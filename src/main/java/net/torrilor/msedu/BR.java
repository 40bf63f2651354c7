/*
 * Same id table as the library's BR: data-binding variable names numbered from zero
 * alphabetically.
 */
package net.torrilor.msedu;

public class BR {
  public static final int _all = 0;

  public static final int chatViewModel = 1;

  public static final int columnViewModel = 2;

  public static final int fragmentViewModel = 3;

  public static final int mViewModel = 4;

  public static final int viewMode = 5;

  public static final int viewModel = 6;
}
