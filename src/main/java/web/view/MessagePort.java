package web.view;

/**
 * A port passed along with a web message.
 */
public abstract class MessagePort {
}
