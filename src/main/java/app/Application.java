/*
 * Declares what the application offers: tagged logging at several levels, with error and exception
 * also taking a Throwable, plus accessors for the platform type, the graphics object and the
 * lifecycle listener.
 */
package app;

public interface Application {

    public enum ApplicationType {
        Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS
    }


    public void debug( String tag, String message );

    public void info( String tag, String message );

    public void error( String tag, String msg, Throwable t );

    public void log( String tag, String msg );

    public void exception( String tag, String msg, Throwable t );


    /** Application type **/
    ApplicationType getType();

    /** Graphics **/
    Graphics getGraphics();

    /** Application listener **/
    ApplicationListener getApplicationListener();

}
