package app.ads.model;

/**
 * Why an ad was dismissed; passed to AdListener.onClose, null when the reason is unknown.
 */
public class AdDislikeReason {
}
