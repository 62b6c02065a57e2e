package platform;

/**
 * Asks the player for a review.
 */
public interface ReviewHandler {
}
