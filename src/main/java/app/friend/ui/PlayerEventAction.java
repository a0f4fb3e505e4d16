package app.friend.ui;

import com.naver.ads.internal.video.VideoAnalyticsCollector;
import com.naver.ads.internal.video.VideoAnalyticsListener;
import com.naver.ads.internal.video.PlayerListenerSet;
import listeners.ListenerDispatcher;

public final class PlayerEventAction
  implements ListenerDispatcher.Event, PlayerListenerSet.Event
{
  public final int index;
  public final long position;
  public final int type;
  public final Object target;
  
  public PlayerEventAction(int index, long position, PlayerEventSink.Listener listener)
  {
    this.type = 0;
    this.target = listener;
    this.position = position;
    this.index = index;
  }
  
  @Override
  public final void invoke(Object player)
  {
    // Only the listener constructor yields type 0, and target is not read for it; any other type
    // casts target to VideoAnalyticsListener.EventTime and player to VideoAnalyticsListener.
    switch (type) {
      case 0:
        ((PlayerEventSink)player).onPlayerEvent();
        break;

      default:
        VideoAnalyticsCollector.a((VideoAnalyticsListener.EventTime)target, index, position, (VideoAnalyticsListener)player);
        break;
    }
  }
  /**
   * Type 1 makes invoke pass target, index and position to VideoAnalyticsCollector.a, so player must then be a VideoAnalyticsListener.
   */
  public PlayerEventAction(VideoAnalyticsListener.EventTime listener, int index, long position) {
                    type = 1;
                    this.target = listener;
                    this.index = index;
                    this.position = position;
                }
}
