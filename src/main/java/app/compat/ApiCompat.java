/*
 * Each method makes a single call that exists only from Android 13 (API 33): signing-certificate
 * package-info flags, a line-break config builder, and the typed read of the "type" parcelable
 * from a bundle.
 */
package app.compat;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;

import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListUiState;

public final class ApiCompat {
  public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
    return PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES);
  }

  public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
    return new LineBreakConfig.Builder();
  }

  public static Object getCreateChatRoomType(Bundle args) {
    return args.getParcelable("type", ChatRoomListUiState.CreateChatRoomType.class);
  }
}
