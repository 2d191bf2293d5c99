package events;

/**
 * Posted after a preset or a history entry is saved.
 */
public class PresetChangedEvent {
}
