package events;

/**
 * Posted after a new theme is stored; the open screens recreate with it.
 */
public class ThemeChangedEvent {
}
