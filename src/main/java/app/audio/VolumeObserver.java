/*
 * Keeps ad sessions informed of the device media volume. Each content change triggers onChange,
 * which reads the music stream volume as a 0 to 1 fraction through readVolume. Only when that
 * differs from lastVolume does it store the value and call publishVolume. publishVolume writes the
 * value into the DeviceVolumeState sink and sends setDeviceVolume through ScriptBridge to each
 * session in that sink's registry.
 */
package app.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;

import kotlinx.coroutines.D_2;

import omid.session.AdSessionHandle;
import omid.state.DeviceVolumeState;
import omid.state.ScriptBridge;
import omid.state.SessionRegistry;

public final class VolumeObserver
        extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final D_2 scope;
    public final VolumeChangeListener sink;
    /**
     * Starts at 0, so a change that still reads as silent publishes nothing.
     */
    public float lastVolume;

    public VolumeObserver(Handler handler, Context context, D_2 scope, DeviceVolumeState sink) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.scope = scope;
        this.sink = sink;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = readVolume();
        if (volume != lastVolume) {
            lastVolume = volume;
            publishVolume();
        }
    }

    public final float readVolume() {
        final AudioManager am = audioManager;
        final int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Requiring a positive max avoids dividing by zero; for example, a current of 7 and a max
        // of 15 gives about 0.467.
        float volume = max > 0 && current > 0
                ? (float) current / max
                : 0;
        if (volume > 1f) volume = 1f;

        return volume;
    }

    public final void publishVolume() {
        float volume = lastVolume;
        // The cast holds because the constructor only accepts a DeviceVolumeState.
        final DeviceVolumeState sink1 = (DeviceVolumeState) sink;
        sink1.volume = volume;
        if (sink1.registry == null) sink1.registry = SessionRegistry.instance;
        for (final AdSessionHandle session : Collections.unmodifiableCollection(sink1.registry.sessions))
            ScriptBridge.instance.invoke(session.statePublisher.h(), "setDeviceVolume", volume, session.statePublisher.a);
    }
}
