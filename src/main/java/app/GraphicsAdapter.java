/*
 * Abstract base for Graphics implementations; it declares no members itself.
 */
package app;

public abstract class GraphicsAdapter implements Graphics {

}
