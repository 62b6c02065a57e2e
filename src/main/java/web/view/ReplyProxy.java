package web.view;

/**
 * Answers the sender of a web message.
 */
public abstract class ReplyProxy {
}
