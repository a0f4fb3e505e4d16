/*
 * Reads extras by fixed key with the class-checked getters added in Android 13 (API 33), which
 * return null when the key is absent or its value is of another type. Results are widened to
 * Object or Serializable, so a caller needs a cast to use them.
 */
package app.compat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;

import com.zalrivia.everytime.data.model.BoardInfo;
import com.zalrivia.everytime.data.model.Todo;
import com.zalrivia.everytime.ui.chat.chatroom.setting.SettingType;
import com.zalrivia.everytime.ui.media.Media;

import java.io.Serializable;

public final class IntentExtras {
    public static Serializable getSettingType(Intent intent)        { return intent.getSerializableExtra("extraSettingType", SettingType.class); }
    public static Object       getClientCallbackMessenger(Intent i) { return i.getParcelableExtra("ClientCallbackMessenger", Messenger.class); }
    /**
     * Reads from a Bundle rather than an Intent, under the key "attach".
     */
    public static Object       getAttachment(Bundle extras)          { return extras.getParcelable("attach", Media.Image.class); }
    public static Object       getTodoItem(Intent intent)            { return intent.getParcelableExtra("todo", Todo.TodoItem.class); }
    public static Object       getBoardInfo(Intent intent)           { return intent.getParcelableExtra("board_info", BoardInfo.class); }
}
