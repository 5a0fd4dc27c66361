package velrinix.copy1;

/**
 * One link record as stored under Record/<category>/<key> and temp. The database stores its public
 * fields under these names.
 */
public class Info {
    public String catagory, link, date, title;

    public Info(String catagory, String link, String date, String title) {
        this.catagory = catagory;
        this.link = link;
        this.date = date;
        this.title = title;
    }
}
