/*
 * Event carrying one path string, set once in the constructor.
 */
package beyond.com.android.whats.event;

public class PathEvent {


    private String path;

    public PathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
