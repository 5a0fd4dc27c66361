package velrinix.copy1;

/**
 * One row of Home's list: a record's link and its title.
 */
public class ItemObject {
    String link, name;

    public ItemObject(String link, String name) {
        this.link = link;
        this.name = name;
    }
}
