/*
 * Declares the same tagged logging calls as Application, but without the accessors.
 */
package app;

public interface Logger {

    public void debug( String tag, String msg );

    public void info( String tag, String msg );

    public void error( String tag, String msg, Throwable t );

    public void log( String tag, String msg );

    public void exception( String tag, String msg, Throwable t );

}
