/*
 * A plain holder of id, name and path, filled by MediaLoader's queries. Photo items leave name
 * null, and an album's id is a bucket id, not a photo id.
 */
package app.core.model;

/**
 * One album or photo of the picker: the album's bucket id or the photo's id, the album name, and
 * the file path of the photo (an album's path is one photo of it, shown as its thumbnail).
 */
public class NamedItem {
    private long id;
    private String name;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
