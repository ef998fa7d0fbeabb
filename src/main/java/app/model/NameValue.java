/*
 * Pairs a key string with a value string in two public, mutable fields.
 */
package app.model;

public class NameValue {

    public String key;
    public String value;

    public NameValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
