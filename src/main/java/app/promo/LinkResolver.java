/*
 * Base for turning a piece of content and an event label into an object.
 */
package app.promo;

public abstract class LinkResolver {
    public abstract Object resolve(String content, String eventLabel);
}
