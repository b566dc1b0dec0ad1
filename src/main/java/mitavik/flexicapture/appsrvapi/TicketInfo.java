package mitavik.flexicapture.appsrvapi;

/**
 * Ticket information; only TicketInfoHolder refers to it.
 */
public class TicketInfo {
}
