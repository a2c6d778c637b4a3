/*
 * Icon base whose label is null unless a subclass overrides getLabel.
 */
package app.icon;

public abstract class BaseIcon implements NamedItem {

    @Override
    public String getLabel() {
        return null;
    }
}
