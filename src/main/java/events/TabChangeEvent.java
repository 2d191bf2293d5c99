/*
 * An immutable event that carries the tab number given at construction, read back with getTab.
 */
package events;

/**
 * Posted by the main screen each time a tab is selected.
 */
public class TabChangeEvent {
    private final int tab;

    public TabChangeEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
