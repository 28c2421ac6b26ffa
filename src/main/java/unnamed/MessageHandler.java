/*
 * Contract for message observers; QuoteListScreen returns true only when it used the message.
 */
package unnamed;

public interface MessageHandler {
	public boolean handle(int type, Object event);
}
