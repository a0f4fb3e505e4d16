package com.zalrivia.everytime.ui;

import android.content.DialogInterface;

import com.zalrivia.everytime.ui.media.MediaViewActivity;
import com.zalrivia.everytime.ui.timetable.TimetableFragment;

/**
 * One class serves several dialogs, and the int passed to the constructor picks the branch.
 */
public final class ContentDialogListener implements DialogInterface.OnClickListener {
  public final int type;

  /**
   * Values 0 to 6 have their own case; any other value, negatives included, reaches default.
   */
  public ContentDialogListener(int type) {
    this.type = type;
  }

  /**
   * The clicked button index which is never consulted; only type decides.
   */
  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialog, int which) {
    // Each case only reads a static field of the screen that showed the dialog.
    switch (this.type) {
      case 0: {
        String[] permissions = CommonWebViewActivity.PERMISSIONS;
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
        String[] permissions = MediaViewActivity.PERMISSIONS;
        return;
      }
      // Here break ends the method the same way the other cases' return does.
      case 5:
        break;
      case 6: {
        String[] permissions = TimetableFragment.WRITE_STORAGE_PERMISSIONS;
        return;
      }
      default: {
        return;
      }
    }
  }
}
