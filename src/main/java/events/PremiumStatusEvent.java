package events;

/**
 * Posted after a purchase or a restore; the premium state is read again before the screens recreate.
 */
public class PremiumStatusEvent {
}
