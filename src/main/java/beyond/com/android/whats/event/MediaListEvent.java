/*
 * Event carrying a list of media items; the adapter posts one holding a just-saved item with its
 * new path.
 */
package beyond.com.android.whats.event;

import beyond.com.android.whats.storage.MediaItem;

import java.util.List;

public class MediaListEvent {

    List<MediaItem> items;

    public MediaListEvent(List<MediaItem> items){
        this.items = items;
    }


    public List<MediaItem> getItems(){
        return items;
    }
}
