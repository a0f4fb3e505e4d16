package com.zalrivia.everytime.ui;

import android.content.DialogInterface;

import com.zalrivia.everytime.ui.myinfo.MyInfoActivity;

/**
 * One class serves several dialogs, and the int passed to the constructor picks the branch.
 */
public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
  public final int type;

  /**
   * Values 0 to 7 have cases, with 5, 6 and 7 returning at once; any other value reaches default.
   */
  public ChoiceDialogListener(int type) {
    this.type = type;
  }

  /**
   * The clicked button index which is never consulted; only type decides.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Each case only reads a static field of the screen that showed the dialog.
    switch (this.type) {
      case 0: {
        MainActivity.Companion companion = MainActivity.Companion;
        return;
      }
      case 1: {
        return;
      }
      case 2: {
        return;
      }
      case 3: {
        return;
      }
      case 4: {
        return;
      }
      case 5:
        return;
      case 6:
        return;
      case 7:
        return;
      default: {
        int requestCode = MyInfoActivity.REQUEST_PERMISSION;
        return;
      }
    }
  }
}
