/*
 * Static helpers that get the input method manager from a view's context and show, hide or toggle
 * the soft keyboard, doing nothing when the manager is unavailable.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

  /**
   * 显示键盘并让 EditText 获取焦点
   *
   */
  public static void showKeyboard(View view) {
    InputMethodManager manager = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null) {
      // showSoftInput acts only on the focused view, which is why focus comes first.
      view.requestFocus(); // 让 EditText 获取焦点
      manager.showSoftInput(view, 0);
    }
  }

  /**
   * 隐藏键盘
   *
   */
  public static void hideKeyboard(View view) {
    InputMethodManager manager = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null) {
      manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * 显示或隐藏键盘
   *
   */
  public static void toggleSoftInput(View view) {
    InputMethodManager manager = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null) {
      // Toggles through the manager alone, so the view serves only to reach its context.
      manager.toggleSoftInput(0, 0);
    }
  }
}
