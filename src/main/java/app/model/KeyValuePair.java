/*
 * Holds a key and its value as two public, mutable strings set once by the constructor.
 */
package app.model;

public class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair(String itemId, String key, String value) {
        this.key = key;
        this.value = value;
    }
}
