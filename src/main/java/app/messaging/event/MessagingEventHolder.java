/*
 * Wraps a single MessagingClientEvent, fixed once at construction, in a small holder object.
 */
package app.messaging.event;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventHolder {

  public final MessagingClientEvent event;

  public MessagingEventHolder(MessagingClientEvent event) {
    this.event = event;
  }
}
