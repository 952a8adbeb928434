package app.listeners;

/**
 * Plain holder with public, mutable key, text and image fields.
 */
public class ItemData {
    public String text, image, key, url;

    public ItemData(String key, String url, String text, String image, String  urlyoutube) {
        this.key = key;
        this.url = url;
        this.text = text;
        this.image = image;
    }

}
