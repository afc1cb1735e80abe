/*
 * Empty marker event; its type alone is the message.
 */
package beyond.com.android.whats.event;

public class DownloadFinishEvent {
}
