/*
 * Holds global static references to the application, graphics, file access, input, files,
 * preferences and GL interfaces, which code such as ScreenManager reads directly. Each one stays
 * null until assigned.
 */
package app;

import gl.GlApi;
import gl.GlBase;

public abstract class Engine {

    /** Application **/
    public static Application app;

    /** Graphics **/
    public static Graphics graphics;

    /** File access **/
    public static FileFactory fileFactory;

    /** Input **/
    public static Input input;

    /** Files **/
    public static Files files;

    /** Preferences */
    public static Preferences preferences;

    /** OpenGL interfaces */
    public static GlApi gl20;

    public static GlApi gl30;

    public static GlBase gl;

}
